/*
 * Reads the reported target (feed id, comment id, user id) and a report type from the launching
 * intent, then lists five reasons; ReportItemClickListener handles the chosen row. Missing int
 * extras default to -1.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welmevio.v1.R;

public class ReportActivity extends Activity {
    /**
     * Values 0 to 2 equal the positions of the first three entries in reasons.
     */
    public static final int TYPE_SPAM = 0;
    public static final int TYPE_PORN = 1;
    public static final int TYPE_POLITICS = 2;
    int feedId;
    String commentId;
    String reportedUid;
    int reportType = -1;
    String[] reasons = new String[]{"垃圾广告", "色情低俗", "政治敏感", "谣言诽谤", "暴力恐怖"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.feedId = this.getIntent().getIntExtra("feed_id", -1);
        this.commentId = this.getIntent().getStringExtra("comment_id");
        this.reportedUid = this.getIntent().getStringExtra("key_user_id");
        this.reportType = this.getIntent().getIntExtra("report_type", -1);
        setContentView(R.layout.layout_report);
        ListView listView = (ListView) this.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_text, R.id.text,
                reasons));
        listView.setOnItemClickListener(new ReportItemClickListener(this));
    }
}
