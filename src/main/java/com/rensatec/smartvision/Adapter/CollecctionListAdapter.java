/*
 * Lists CollectionPointBean entries, each with a name, a cover image, a delete button and a
 * clickable row. Clicks are passed on with the row position to the listeners set through the two
 * setOnItemClickLitener overloads. isWIFI picks the image source. When it is true, the
 * DecryptImageView loads the bean's pic URI and passes the encryption key bytes when a key exists.
 * Otherwise a cover JPEG is read from the app's external files, at a path built from the device id
 * and mpId, and drawn by Glide with rounded corners. Static helpers decode a file into a Bitmap
 * and check whether an Activity is finishing or destroyed.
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

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.rensatec.smartvision.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class CollecctionListAdapter extends BaseAdapter {

    private Context context;
    private List<CollectionPointBean> list;
    private DeleteClickLitener deleteClickLitener;
    private CollecctionClickLitener collecctionClickLitener;
    /**
     * Set once in the constructor; getView reads it to choose between remote loading with
     * decryption and loading a local file.
     */
    private Boolean isWIFI = false;
    private int selectItem = -1;

    public CollecctionListAdapter(Context context,  List<CollectionPointBean> maps,Boolean isWIFI ) {
        this.context = context;
        this.list = maps;
        this.isWIFI = isWIFI;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setDatas(List<CollectionPointBean> datas) {
        list  = datas;
    }

    // define interface
    public interface DeleteClickLitener {
        void onItemClick(View v, int pos);
    }

    public interface CollecctionClickLitener {
        void onItemClick(View v, int pos);
    }

    /**
     * The two overloads differ only in parameter type, and both interfaces have the same single
     * method. A lambda argument is therefore ambiguous, so callers must pass an anonymous class or
     * a typed variable.
     */
    public void setOnItemClickLitener(DeleteClickLitener deleteClickLitener) {
        this.deleteClickLitener = deleteClickLitener;
    }

    public void setOnItemClickLitener(CollecctionClickLitener collecctionClickLitener) {
        this.collecctionClickLitener = collecctionClickLitener;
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

        // A row is inflated only when no recycled view is supplied; a recycled view already
        // carries its holder in the tag.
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

        final CollectionPointBean map = this.list.get(position);

        viewHolder.tv_name.setText(map.getName());


        // getEncryption must return a fastjson JSONObject here or the cast throws. Its "key" entry
        // decides whether the image is loaded with decryption bytes.
        JSONObject obj = (JSONObject) map.getEncryption();
        Object key =  obj.get("key");
            Log.e("msg_", map.getPic()+"   "+ (key == null ? null : key.toString().getBytes()) +"  "+ map.getDevId() +"  "+ map.getId()   );
        // The key string is turned into bytes with the platform default charset before it is
        // passed to the image view.
        if (isWIFI){
            //wifi ,用涂鸦图片快读加载
            if(key==null){
                viewHolder.img_pic.setImageURI(map.getPic());
            }else{
                viewHolder.img_pic.setImageURI(map.getPic(),key.toString().getBytes());
            }
        }else {
            loadLocalImg(map,viewHolder.img_pic);
        }

        // The listeners are bound again on every call so that each click reports this row's final
        // position and not a stale one from recycling.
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


        return v;

    }

    public class ViewHolder {

        private TextView tv_name;
        private DecryptImageView img_pic;
        private Button button_delete;
        private RelativeLayout rl_collection;
    }


    /**
     * 加载本地图片，通过指定图片路径和图片名字
     */
    private void  loadLocalImg(CollectionPointBean model,ImageView head){

        // Example: with devId "d1" and mpId 5, the file is <external files
        // dir>/collection/d1collection_5/collectionCover.jpg. There is no separator between the
        // device id and "collection_".
        String dir =  context.getExternalFilesDir(null).getPath() +"/collection/"  + model.getDevId() +"collection_"+model.getMpId();

        String filepath = dir+"/" + "collectionCover.jpg";

        Log.e("filepath—_封面",filepath);

        Bitmap bitmap =getLoacalBitmap(filepath);

        // The view's context is cast to Activity, so the list must be inflated with an Activity
        // context. The load is skipped while that Activity is finishing or destroyed.
        boolean isDestroy = isDestroy((Activity) head.getContext());
        if(isDestroy==false){
            // RoundedCorners takes its radius in pixels, so the corners look smaller on denser
            // screens.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));

            Glide.with(this.context)
                    .load(bitmap)
                    .apply(requestOptions)
                    .into(head);
        }

    }
    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream. Any IOException, including a missing file, is
        // printed and null is returned.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  // 把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); the version check short-circuits
        // before that call on older releases. A null Activity counts as destroyed.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

}
