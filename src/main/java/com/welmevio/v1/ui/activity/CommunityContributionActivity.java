/*
 * Shows a fixed list of four community-contribution rules, each with a title, a signed score and a
 * unit. loadItems builds the list in memory before the ListView adapter is attached. The inner
 * adapter reads that shared list and styles each row by the sign of its score. Positive scores get
 * a plus prefix and the tv_blue color. Zero or negative scores use the platform dark red and keep
 * their own sign.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;

import java.util.ArrayList;

public class CommunityContributionActivity extends BaseActivity {

    /**
     * Filled once in onCreate; after that the adapter only reads it.
     */
    private ArrayList<ContributionItem> items
            = new ArrayList<ContributionItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_community);
        getTitleBar().setTitle("社区贡献");
        // Must run before the adapter is attached, because nothing calls notifyDataSetChanged, so
        // getCount has to see all four items from the first layout pass.
        loadItems();
        ((ListView) findViewById(R.id.listview))
                .setAdapter(new ContributionAdapter());
    }

    private void loadItems() {
        ContributionItem item1 = new ContributionItem();
        item1.setTitle("发布内容");
        item1.setScore(2);
        item1.setUnit("分");
        items.add(item1);

        ContributionItem item2 = new ContributionItem();
        item2.setTitle("发表评论");
        // +1 is simply the int 1; the plus shown on screen is added in getView, not stored here.
        item2.setScore(+1);
        item2.setUnit("分");
        items.add(item2);

        ContributionItem item3 = new ContributionItem();
        item3.setTitle("发布违规内容");
        item3.setScore(-10);
        item3.setUnit("分");
        items.add(item3);

        ContributionItem item4 = new ContributionItem();
        item4.setTitle("发布违规评论");
        item4.setScore(-10);
        item4.setUnit("分");
        items.add(item4);
    }

    private class ContributionAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getContribution(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Bounds-checked lookup that returns null for any position outside 0 to size-1 instead of
         * throwing.
         */
        public ContributionItem getContribution(int position) {
            if (position > -1 && position < items.size()) {
                return items.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when the list offers one; otherwise it inflates
            // item_contribution against the parent without attaching it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_contribution, parent, false);
            }

            ContributionItem item = getContribution(position);
            if (item == null) {
                convertView = null;
            } else {
                ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
                // Zero falls into the else branch and shows as "0" in red. A score of 2 shows as
                // "+2", and -10 shows as "-10", whose minus sign comes from Integer.toString.
                if (item.getScore() > 0) {
                    ((TextView) convertView.findViewById(R.id.score)).setTextColor(getResources().getColor(R.color.tv_blue));
                    ((TextView) convertView.findViewById(R.id.unit)).setTextColor(getResources().getColor(R.color.tv_blue));
                    ((TextView) convertView.findViewById(R.id.score)).setText(
                            "+" + item.getScore()
                    );
                } else {
                    ((TextView) convertView.findViewById(R.id.score)).setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    ((TextView) convertView.findViewById(R.id.unit)).setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    ((TextView) convertView.findViewById(R.id.score)).setText(
                            Integer.toString(item.getScore())
                    );
                }
            }
            return convertView;
        }
    }

    /**
     * Plain data holder for one row: a title, a signed score, and the unit text shown beside the
     * score.
     */
    static class ContributionItem {
        String title;
        int score; // If score below zero means subtract score from me.
        String unit;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
