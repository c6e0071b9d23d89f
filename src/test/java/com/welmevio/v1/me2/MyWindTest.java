/*
 * Tests MyWindActivity, the task and contribution screens it opens, and the level list of
 * RankDescriptionActivity. Screens are opened by link through open, which settles before the
 * checks read text. Several checks compare all of a screen's texts as one joined string, so they
 * depend on both wording and view order. The second test sets the level and score fields on the
 * stored user by reflection and saves them, so the screen reads top-level values without any
 * server change.
 */
package com.welmevio.v1.me2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.User;
import com.welmevio.v1.ui.activity.CommunityContributionActivity;
import com.welmevio.v1.ui.activity.GreenTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 9 and 10: MyWindActivity with its task and contribution screens, and RankDescriptionActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyWindTest {

    @Test
    public void myWindShowsTheLevelAndOpensTasksContributionsInviteAndLevels() {
        AppRun.signInGuest();
        Activity wind = open("my_wind");
        // A new guest is at level 1 with 0 of 20 points, so the next level is shown.
        assertEquals("Lv.1 | Lv.2 | 0/20 | 风力  | 0 | 等级说明 | 新手任务 | 社区贡献 | 邀请好友 | 5分/人 | 返回 | 风力 |",
                AppRun.texts(wind.getWindow().getDecorView()));

        wind.findViewById(R.id.id_newer).performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(GreenTaskActivity.class.getName(), next.getComponent().getClassName());
        Activity tasks = AppRun.start(next).get();
        assertEquals("完善个人信息 | +10分 | 绑定账号 | +50分 | 返回 | 新手任务 |", AppRun.texts(tasks.getWindow().getDecorView()));
        tasks.findViewById(R.id.id_user_info).performClick();
        assertEquals("welmevio://register", AppRun.nextStarted().getDataString());
        tasks.findViewById(R.id.id_bind_account).performClick();
        assertEquals("welmevio://bind_account", AppRun.nextStarted().getDataString());

        // The contribution screen is settled after it starts, so its rows are in place before the
        // texts are read.
        wind.findViewById(R.id.id_shequ).performClick();
        next = AppRun.nextStarted();
        assertEquals(CommunityContributionActivity.class.getName(), next.getComponent().getClassName());
        Activity community = AppRun.start(next).get();
        AppRun.settle();
        assertEquals("发布内容 | +2 | 分 | 发表评论 | +1 | 分 | 发布违规内容 | -10 | 分 | 发布违规评论 | -10 | 分 | 返回 | 社区贡献 |",
                AppRun.texts(community.getWindow().getDecorView()));

        wind.findViewById(R.id.id_invite).performClick();
        assertEquals("welmevio://recommend", AppRun.nextStarted().getDataString());
        wind.findViewById(R.id.btn_fengli).performClick();
        assertEquals("welmevio://rank_description", AppRun.nextStarted().getDataString());
    }

    @Test
    public void aScoreAbove100FillsItsShareOfTheBarAndTheTopLevelHasNoNext() {
        User user = AppRun.signIn("tom", "123456");
        // The fields are set by reflection and saved before the screen opens. Level 15 is the top,
        // so the next-level label is hidden.
        ReflectionHelpers.setField(user, "level", "15");
        ReflectionHelpers.setField(user, "score", "150");
        ReflectionHelpers.setField(user, "score_upper_limit", "300");
        user.save();
        Activity wind = open("my_wind");
        ProgressBar bar = wind.findViewById(R.id.progress);
        // The bar's max is score_upper_limit and its progress is the score, so 150 of 300 fills
        // half the bar.
        assertEquals(300, bar.getMax());
        assertEquals(150, bar.getProgress());
        assertEquals("150/300", ((TextView) wind.findViewById(R.id.tv_range)).getText().toString());
        assertEquals("Lv.15", ((TextView) wind.findViewById(R.id.tv_level)).getText().toString());
        assertEquals(View.GONE, wind.findViewById(R.id.tv_next_level).getVisibility());

        // a registered user completes the profile instead of registering
        Activity tasks = AppRun.start(new Intent(wind, GreenTaskActivity.class)).get();
        tasks.findViewById(R.id.id_user_info).performClick();
        assertEquals("welmevio://edit_profile", AppRun.nextStarted().getDataString());
        assertEquals(1, AppRun.user().getType());
    }

    @Test
    public void levelsListsAllFifteenWithIconAliasScoreAndPerks() {
        AppRun.signInGuest();
        Activity levels = open("rank_description");
        ListView list = levels.findViewById(R.id.list);
        // The adapter holds 15 levels, but only visible rows exist as children, so the list is
        // scrolled to position 14 before the last row is read.
        assertEquals(15, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("LV.1 | 无风 | 需要积分:0 | 可扩散2人，点火3次，煽风5次 |", AppRun.texts(first));
        assertEquals(R.drawable.icon_lv1, shadowOf(((ImageView) first.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        list.setSelection(14);
        assertTrue(AppRun.waitFor(() -> list.getLastVisiblePosition() == 14));
        // After the scroll, the last child is the last visible row, position 14.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("LV.15 | 龙卷风 | 需要积分:150000 | 可扩散200人，点火45次，煽风200次 |", AppRun.texts(last));
        assertEquals(R.drawable.icon_lv15, shadowOf(((ImageView) last.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    static Activity open(String host) {
        // AppRun.settle runs after opening, so data loaded at start-up is shown before the caller
        // reads views.
        Activity activity = AppRun.open(host);
        AppRun.settle();
        return activity;
    }
}
