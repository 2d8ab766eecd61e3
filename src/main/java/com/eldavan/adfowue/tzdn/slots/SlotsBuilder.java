package com.eldavan.adfowue.tzdn.slots;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// Reels of endless symbols, three rows high, that spin to a random stop one after another.
public class SlotsBuilder {
    private final Activity activity;
    private final Random random = new Random();
    private final List<RecyclerView> slots = new ArrayList<>();
    private int[] slotIds;
    private Integer[] drawables;
    private float scrollTimePerInch;
    private float dockingTimePerInch;
    private int scrollTime;
    private int childIncTime;
    private Callback callback;
    private int spinning;

    private SlotsBuilder(Activity activity) {
        this.activity = activity;
    }

    public static SlotsBuilder builder(Activity activity) {
        return new SlotsBuilder(activity);
    }

    public SlotsBuilder addSlots(int... slotIds) {
        this.slotIds = slotIds;
        return this;
    }

    public SlotsBuilder addDrawables(Integer... drawables) {
        this.drawables = drawables;
        return this;
    }

    public SlotsBuilder setScrollTimePerInch(float scrollTimePerInch) {
        this.scrollTimePerInch = scrollTimePerInch;
        return this;
    }

    public SlotsBuilder setDockingTimePerInch(float dockingTimePerInch) {
        this.dockingTimePerInch = dockingTimePerInch;
        return this;
    }

    public SlotsBuilder setScrollTime(int scrollTime) {
        this.scrollTime = scrollTime;
        return this;
    }

    public SlotsBuilder setChildIncTime(int childIncTime) {
        this.childIncTime = childIncTime;
        return this;
    }

    public SlotsBuilder setOnFinishListener(Callback callback) {
        this.callback = callback;
        return this;
    }

    public SlotsBuilder build() {
        for (int id : slotIds) {
            RecyclerView slot = activity.findViewById(id);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            slot.setLayoutManager(layoutManager);
            slot.setAdapter(new SymbolAdapter());
            slot.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && --spinning == 0) {
                        callback.onFinish();
                    }
                }
            });
            callback.layoutManagers.add(layoutManager);
            slots.add(slot);
        }
        return this;
    }

    // reel i spins about scrollTime + i * childIncTime at scrollTimePerInch, past a random symbol, and docks on a whole one
    public void start() {
        spinning = slots.size();
        float dpi = activity.getResources().getDisplayMetrics().densityDpi;
        for (int i = 0; i < slots.size(); i++) {
            RecyclerView slot = slots.get(i);
            int row = slot.getHeight() / 3;
            int rows = (int) ((scrollTime + i * childIncTime) * dpi / scrollTimePerInch / row) + 1 + random.nextInt(drawables.length);
            int time = (int) ((rows * scrollTimePerInch + dockingTimePerInch) * row / dpi);
            slot.smoothScrollBy(0, rows * row + slot.getChildAt(0).getTop(), new DecelerateInterpolator(), time);
        }
    }

    private class SymbolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView symbol = new ImageView(parent.getContext());
            symbol.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() / 3));
            return new RecyclerView.ViewHolder(symbol) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageResource(drawables[position % drawables.length]);
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }
    }
}
