/*
 * Lists CollectionModel entries by name, with an image loaded by Glide from each model's picPath.
 * Taps on the delete button, the row layout and the name text are reported with the row position
 * to three separate listeners, each set through its own setOnItemClickLitener overload. Glide
 * loads the image with both the memory cache and the disk cache turned off, so the file is read
 * again on every bind. Static helpers decode a file into a Bitmap and check whether an Activity is
 * finishing or destroyed.
 */
package com.rensatec.smartvision.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tuya.drawee.view.DecryptImageView;
import com.rensatec.smartvision.Model.CollectionModel;
import com.rensatec.smartvision.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class CollecctionList_NewAdapter extends BaseAdapter {

    private Context context;
    private List<CollectionModel> list;
    private DeleteClickLitener deleteClickLitener;
    private CollecctionClickLitener collecctionClickLitener;
    private UpdateNameClickLitener updateNameClickLitener;
    private Boolean isWIFI = false;
    private int selectItem = -1;

    /**
     * Keeps the caller's list reference; later changes go through setDatas followed by
     * notifyDataSetChanged.
     */
    public CollecctionList_NewAdapter(Context context,  List<CollectionModel> maps) {
        this.context = context;
        this.list = maps;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setDatas(List<CollectionModel> datas) {
        list  = datas;
    }

    // define interface
    public interface DeleteClickLitener {
        void onItemClick(View v, int pos);
    }

    public interface CollecctionClickLitener {
        void onItemClick(View v, int pos);
    }
    public interface UpdateNameClickLitener {
        void onItemClick(View v, int pos);
    }

    public void setOnItemClickLitener(DeleteClickLitener deleteClickLitener) {
        this.deleteClickLitener = deleteClickLitener;
    }

    public void setOnItemClickLitener(CollecctionClickLitener collecctionClickLitener) {
        this.collecctionClickLitener = collecctionClickLitener;
    }

    /**
     * There are three overloads whose interfaces share the same method shape, so a lambda argument
     * would be ambiguous; callers pass anonymous classes or typed variables.
     */
    public void setOnItemClickLitener(UpdateNameClickLitener updateNameClickLitener) {
        this.updateNameClickLitener = updateNameClickLitener;
    }
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        View v = convertView;

        // A row is inflated only when no recycled view is given; otherwise its holder is read from
        // the tag.
        if (v == null && this.list.size() != 0) {
            viewHolder = new ViewHolder();

            LayoutInflater vi = LayoutInflater.from(this.context);

            v = vi.inflate(R.layout.item_collection, null);

            viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            viewHolder.img_pic = (DecryptImageView) v.findViewById(R.id.img_pic);
            viewHolder.button_delete = (Button) v.findViewById(R.id.button_delete);
            viewHolder.rl_collection = (RelativeLayout) v.findViewById(R.id.rl_collection);

            v.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        final CollectionModel map = this.list.get(position);

        // name and picPath are read directly as fields of the model.
        viewHolder.tv_name.setText(map.name);

        loadLocalImg(map.picPath,viewHolder.img_pic);
        viewHolder.button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteClickLitener != null){
                    deleteClickLitener.onItemClick(v,position);
                }
            }
        });

        viewHolder.rl_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collecctionClickLitener != null){
                    collecctionClickLitener.onItemClick(v,position);
                }
            }
        });


        // The name text has its own listener, which reports to updateNameClickLitener instead of
        // the row listener.
        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updateNameClickLitener != null){
                    updateNameClickLitener.onItemClick(v,position);
                }
            }
        });


        return v;

    }

    public class ViewHolder {

        private TextView tv_name;
        private DecryptImageView img_pic;
        private Button button_delete;
        private RelativeLayout rl_collection;
    }


    /**
     * 加载本地图片
     */
    private void  loadLocalImg(String picPath,ImageView head){

        // The cast needs the row to be inflated under an Activity context. The load is skipped
        // once that Activity is finishing or destroyed.
        boolean isDestroy = isDestroy((Activity) head.getContext());
        if(isDestroy==false){
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));

            // With no memory or disk caching, a cover rewritten at the same path shows its new
            // content on the next bind, at the cost of decoding on every bind. dontAnimate stops
            // the fade-in effect that would otherwise run each time a recycled row is rebound.
            Glide.with(head.getContext()) .load(picPath)
                    .apply(requestOptions)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(head);
            Log.e("msg","picPath "+picPath);
        }
    }
    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Only a missing or unopenable file is caught, and it returns null; otherwise the result
        // is whatever BitmapFactory decodes, which may also be null.
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  // 把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks isDestroyed only on API 17 and above, where that method exists; a null Activity
     * counts as destroyed.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

}
