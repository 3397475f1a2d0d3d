/*
 * Shows stored speed tests in a RecyclerView, one single_line row per SpeedTest, and lets each row
 * delete its own test. Clicking a row's delete icon removes the matching database row, drops the
 * item from the list and redraws the whole list. The constructor keeps a reference to the caller's
 * list, so removals made here are seen by the caller too.
 */
package com.belrerio.speedtest.Fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerio.speedtest.Database.SpeedTestDatabase;
import com.belrerio.speedtest.Model.SpeedTest;
import com.belrerio.speedtest.R;

import java.util.ArrayList;

public class SpeedTestAdapter extends RecyclerView.Adapter<SpeedTestAdapter.MyHolder> {
    Context context;
    ArrayList<SpeedTest> speedTests;
    /**
     * Stays null until the first delete click, and each click creates a new helper.
     */
    SpeedTestDatabase speedTestDatabase;

    public SpeedTestAdapter(Context context, ArrayList<SpeedTest> speedTests) {
        this.context = context;
        this.speedTests = speedTests;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_line,parent,false);
        return new MyHolder(viewItem);
    }

    /**
     * Fills the row's four text views from the item at this position and gives its delete icon a
     * listener that keeps the position it was bound with.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        holder.txtPing.setText(speedTests.get(position).getPing());
        holder.txtDownload.setText(speedTests.get(position).getDownload());
        holder.txtUpload.setText(speedTests.get(position).getUpload());
        holder.txtDate.setText(speedTests.get(position).getDate());
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedTestDatabase = new SpeedTestDatabase(context);
                // The row is found by the id of this item, so other items sharing its date stay.
                speedTestDatabase.deleteTest(speedTests.get(position).getId());
                speedTests.remove(position);
                // notifyDataSetChanged rebinds the visible rows, so each remaining delete icon
                // gets a listener with its shifted position; without it a later click could remove
                // the wrong item.
                notifyDataSetChanged();
                Toast.makeText(context,"DELETED",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return speedTests.size();
    }

    /**
     * The row's views are looked up once when the holder is created, so each bind only sets text
     * and a listener.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView txtPing,txtDownload,txtUpload,txtDate;
        ImageView img;
        public MyHolder(@NonNull View itemView){
            super(itemView);
            txtPing = itemView.findViewById(R.id.txtPing);
            txtDownload = itemView.findViewById(R.id.txtDownload);
            txtUpload = itemView.findViewById(R.id.txtUpload);
            txtDate = itemView.findViewById(R.id.txtDate);
            img = itemView.findViewById(R.id.imgDelete);
        }

    }
}
