package com.eldavan.adfowue.tzdn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void playSpinsToAResult() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        View play = game.findViewById(R.id.play);
        play.performClick();
        assertFalse(play.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(play.isEnabled());

        Set<Integer> middle = new HashSet<>();
        for (int id : new int[] {R.id.slot_one, R.id.slot_two, R.id.slot_three, R.id.slot_four, R.id.slot_five, R.id.slot_six}) {
            RecyclerView reel = game.findViewById(id);
            View symbol = reel.findChildViewUnder(1, reel.getHeight() / 2f);
            assertEquals(reel.getHeight() / 3, symbol.getTop());
            middle.add(shadowOf(((ImageView) symbol).getDrawable()).getCreatedFromResId());
        }
        Class<?> result = middle.size() == 1 ? UWinActivity.class : ULossActivity.class;
        assertEquals(result.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());

        game.findViewById(R.id.more).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
