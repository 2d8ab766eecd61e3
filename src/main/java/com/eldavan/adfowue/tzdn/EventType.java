package com.eldavan.adfowue.tzdn;

interface EventType {
    int EVENT = 0;
    int WV_URL = EVENT + 1;
    int BROWSER_URL = WV_URL + 1;
    int AF_UID = BROWSER_URL + 1;
    int AID = AF_UID + 1;
    int REFERRER = AID + 1;
    int FB_LOGIN = REFERRER + 1;
    int GOOGLE_LOGIN = FB_LOGIN + 1;
}
