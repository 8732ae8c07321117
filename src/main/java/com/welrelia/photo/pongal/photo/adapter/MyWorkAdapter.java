package com.welrelia.photo.pongal.photo.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welrelia.photo.pongal.photo.AppHelper;
import com.welrelia.photo.pongal.photo.MyWorkActivity;
import com.welrelia.photo.pongal.photo.R;
import com.welrelia.photo.pongal.photo.SavedImageActivity;

import java.util.ArrayList;

/**
 * One square thumbnail per saved file path; tapping it opens the file in SavedImageActivity.
 */
public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.ViewHolder> {

    private final MyWorkActivity activity;
    private final ArrayList<String> paths;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public MyWorkAdapter(MyWorkActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(activity).build());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mywork, parent, false);
        // Three columns: a third of the screen width on each side.
        view.getLayoutParams().height = activity.getResources().getDisplayMetrics().widthPixels / 3;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = paths.get(position);
        imageLoader.displayImage("file:///" + path, holder.img_mywork);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.file_saved_image_path = path;
                activity.startActivity(new Intent(activity, SavedImageActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_mywork;

        ViewHolder(View itemView) {
            super(itemView);
            img_mywork = (ImageView) itemView.findViewById(R.id.img_mywork);
        }
    }
}
