package com.eldavan.adfowue.tzdn.slots;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class Callback {
    final List<LinearLayoutManager> layoutManagers = new ArrayList<>();

    // runs once when the last reel has stopped
    public abstract void onFinish();

    // the reels' layout managers, in the order the slots were added
    public List<LinearLayoutManager> getLayoutManagers() {
        return layoutManagers;
    }
}
