package com.eldavan.adfowue.tzdn;

interface JsParamsType {
    int EVENTTYPE = 0;
    int EVENTPARAMS = EVENTTYPE + 1;
    int AMOUNT = EVENTPARAMS + 1;
    int CURRENCY = AMOUNT + 1;
    int PARAMS = CURRENCY + 1;
}
