/*
 * Shows a four-column grid of connections passed in by the caller and opens a profile when an
 * avatar is tapped. onCreate picks one of two fixed titles from the "type" extra, attaches
 * ConnectionAdapter, then copies the serialized "items" list into connections. onResume tells the
 * adapter to redraw, which makes the copied items appear. Each bound avatar carries its Connection
 * as a tag, and the adapter's own click handler reads that tag to start a profile view intent with
 * the connection's id.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyConnectionActivity extends BaseActivity {

    private List<Connection> connections;
    private ConnectionAdapter adapter;
    /**
     * Values for the "type" extra. Any value other than TYPE_SON gets the second title.
     */
    public static final int TYPE_SON = 0x01;
    public static final int TYPE_GRANDSON = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_connection);

        int type = getIntent().getIntExtra("type", TYPE_SON);
        if (TYPE_SON == type) {
            getTitleBar().setTitle("蝶子");
        } else {
            getTitleBar().setTitle("蝶孙");
        }


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_connections);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ConnectionAdapter();
        recyclerView.setAdapter(adapter);

        // Assigned after the adapter is set. getItemCount treats a null list as empty, so a layout
        // pass before this point shows nothing.
        connections = new ArrayList<>();
        // Unchecked cast: the caller must put a List of Connection under "items". A missing extra
        // leaves the grid empty.
        List<Connection> items = (List<Connection>) getIntent().getSerializableExtra("items");
        if (items != null) {
            connections.addAll(items);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != adapter) {
            // Needed because onCreate fills connections without notifying the adapter.
            adapter.notifyDataSetChanged();
        }
    }

    public class ConnectionViewHolder extends RecyclerView.ViewHolder {
        public ConnectionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ConnectionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        /**
         * Both fields are overwritten on every create and bind call, so they only point at the
         * most recently handled row.
         */
        private TextView nameView;
        private SimpleDraweeView avatarView;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ConnectionViewHolder holder = new ConnectionViewHolder(getLayoutInflater().inflate(R.layout.my_connection__item, parent, false));
            nameView = (TextView) holder.itemView.findViewById(R.id.my_connection_name);
            avatarView = (SimpleDraweeView) holder.itemView.findViewById(R.id.my_connection_avatar);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Connection conn = connections.get(position);
            // The views are looked up again from the holder being bound, because after recycling
            // the fields may refer to another row.
            nameView = (TextView) holder.itemView.findViewById(R.id.my_connection_name);
            avatarView = (SimpleDraweeView) holder.itemView.findViewById(R.id.my_connection_avatar);
            nameView.setText(conn.name);
            avatarView.setImageURI(Uri.parse(conn.avatarUrl));
            avatarView.setOnClickListener(this);
            // The tag hands the bound Connection to onClick, which receives only the clicked view.
            avatarView.setTag(conn);
        }

        @Override
        public int getItemCount() {
            return connections == null ? 0 : connections.size();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.my_connection_avatar:
                    Connection connection = (Connection) v.getTag();
                    // The id goes in the key_user_id extra, which is the same key ProfileActivity
                    // reads for the uid to load.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://profile"));
                    i.putExtra("key_user_id", connection.id);
                    startActivity(i);
                    break;
            }
        }
    }

    /**
     * Serializable so that lists of it can travel in an intent extra, as PeopleHubActivity sends
     * them. The sign field is not shown by this grid.
     */
    public static class Connection implements Serializable {
        public String id;
        public String name;
        public String sign;
        public String avatarUrl;
    }
}
