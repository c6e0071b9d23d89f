/*
 * Shows a fixed table of fifteen ranks in a list. onCreate fills the ranks list, then binds the
 * list view to an adapter that reads from that list. Each entry carries a level label, a name, an
 * icon and two texts giving the score needed and the perks granted. Score needs climb from 0 at
 * LV.1 to 150000 at LV.15. The list is built once and never changes afterwards, so the adapter
 * needs no change notifications.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.DensityUtils;
import com.welmevio.v1.model.Rank;

import java.util.ArrayList;

public class RankDescriptionActivity extends BaseActivity {

    /**
     * Filled only by initRanks; insertion order is display order, so row 0 is LV.1 and row 14 is
     * LV.15.
     */
    private ArrayList<Rank> ranks = new ArrayList<>();

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the adapter is created, so getCount already sees all fifteen entries when
        // the list first lays out.
        initRanks();
        setContentView(R.layout.layout_rank_description);
        getTitleBar().setTitle("我的等级");
        ListView listView = (ListView) findViewById(R.id.list);
        // The gap between rows is given in dp and converted to pixels, so it keeps the same
        // physical size on screens of different density.
        listView.setDividerHeight(DensityUtils.dp2px(this, 50.0F));
        listView.setAdapter(new RankAdapter());
    }

    private void initRanks() {
        this.ranks.add(new Rank("LV.1", "无风", R.drawable.icon_lv1, "需要积分:0", "可扩散2人，点火3次，煽风5次"));
        this.ranks.add(new Rank("LV.2", "轻风", R.drawable.icon_lv2, "需要积分:20", "可扩散3人，点火6次，煽风7次"));
        this.ranks.add(new Rank("LV.3", "微风", R.drawable.icon_lv3, "需要积分:60", "可扩散4人，点9次，煽风10次"));
        this.ranks.add(new Rank("LV.4", "和风",
                R.drawable.icon_lv4,
                "需要积分:120", "可扩散6人，点火12次，煽风15次"));
        this.ranks.add(new Rank("LV.5", "清风", R.drawable.icon_lv5, "需要积分:300", "可扩散8人，点火15次，煽风20次"));
        this.ranks.add(new Rank("LV.6", "强风", R.drawable.icon_lv6, "需要积分:800", "可扩散12人，点火18次，煽风25次。附耳密谈特权"));
        this.ranks.add(new Rank("LV.7", "大风", R.drawable.icon_lv7, "需要积分:1800", "可扩散20人，点火21次，煽风30次"));
        this.ranks.add(new Rank("LV.8", "劲风", R.drawable.icon_lv8, "需要积分:4000", "可扩散30人，点火25次，煽风40次。定点穿越特权"));
        this.ranks.add(new Rank("LV.9", "疾风", R.drawable.icon_lv9, "需要积分:8000", "可扩散45人，点火27次，煽风50次"));
        this.ranks.add(new Rank("LV.10", "狂风", R.drawable.icon_lv10, "需要积分:15000", "可扩散60人，点火30次，煽风65次"));
        this.ranks.add(new Rank("LV.11", "疾风", R.drawable.icon_lv11, "需要积分:25000", "可扩散80人，点火33次，煽风80次"));
        this.ranks.add(new Rank("LV.12", "暴风", R.drawable.icon_lv12, "需要积分:40000", "可扩散100人，点火36次，煽风100次"));
        this.ranks.add(new Rank("LV.13", "台风", R.drawable.icon_lv13, "需要积分:60000", "可扩散120人，点火39次，煽风120次"));
        this.ranks.add(new Rank("LV.14", "飓风", R.drawable.icon_lv14, "需要积分:90000", "可扩散150人，点火42次，煽风150次"));
        this.ranks.add(new Rank("LV.15", "龙卷风", R.drawable.icon_lv15, "需要积分:150000", "可扩散200人，点火45次，煽风200次"));
    }

    /**
     * Inner class so it can read the outer ranks list directly; each item id is simply its row
     * position.
     */
    private class RankAdapter extends BaseAdapter {
        public Object getItem(int position) {
            return getRank(position);
        }

        public int getCount() {
            return RankDescriptionActivity.this.ranks.size();
        }

        public Rank getRank(int position) {
            // Returns null for any position outside 0..size-1, for example -1 or 15 with the
            // fifteen entries.
            return (position <= -1 || position >= RankDescriptionActivity.this.ranks.size()) ? null : RankDescriptionActivity.this.ranks.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and fills its four text views and its icon from
            // the rank at that position.
            View view = RankDescriptionActivity.this.getLayoutInflater().inflate(R.layout.item_rank, parent, false);
            ((TextView) view.findViewById(R.id.tv_name)).setText(getRank(position).getName());
            ((TextView) view.findViewById(R.id.tv_alias)).setText(getRank(position).getAlias());
            ((TextView) view.findViewById(R.id.tv_score)).setText(getRank(position).getScore());
            ((TextView) view.findViewById(R.id.tv_description)).setText(getRank(position).getDescription());
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(getRank(position).getIcon());
            return view;
        }
    }
}
