package com.eldavan.adfowue.tzdn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldavan.adfowue.tzdn.slots.Callback;
import com.eldavan.adfowue.tzdn.slots.SlotsBuilder;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends AppCompatActivity {

    Integer[] ids = new Integer[] {
        R.drawable.a,
        R.drawable.b,
        R.drawable.c,
        R.drawable.d,
        R.drawable.e,
        R.drawable.f,
        R.drawable.g,
        R.drawable.h,
        R.drawable.i,
        R.drawable.j,
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        SlotsBuilder builder = SlotsBuilder.builder(this)
                .addSlots(R.id.slot_one, R.id.slot_two, R.id.slot_three,
                        R.id.slot_four, R.id.slot_five, R.id.slot_six)
                .addDrawables(ids)
                .setScrollTimePerInch(1F)
                .setDockingTimePerInch(0F)
                .setScrollTime(50)
                .setChildIncTime(1000)
                .setOnFinishListener(new Callback() {
                    @Override
                    public void onFinish() {
                        findViewById(R.id.play).setEnabled(true);
                        List<LinearLayoutManager> layoutManagers = getLayoutManagers();
                        List<Integer> symbols = new ArrayList<>();
                        for (LinearLayoutManager layoutManager : layoutManagers) {
                            int last = layoutManager.findLastVisibleItemPosition();
                            int symbol = (last - 1) % ids.length;
                            if (!symbols.contains(symbol)) {
                                symbols.add(symbol);
                            }
                        }
                        if (symbols.size() == 1) {
                            startActivity(new Intent(GameActivity.this, UWinActivity.class));
                        }else {
                            startActivity(new Intent(GameActivity.this, ULossActivity.class));
                        }
                    }
                })
                .build();
        findViewById(R.id.play).setOnClickListener(v -> {
            v.setEnabled(false);
            builder.start();
        });
        findViewById(R.id.more).setOnClickListener(v -> {
            startActivity(new Intent(this, AboutUsActivity.class));
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUI();
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN      // Hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

}
