/*
 * Drives a RecyclerView that mixes date headers and recording cells in one list. String entries
 * become full-width date rows, and RecordFile entries become cells placed two per row and sized to
 * a 16:9 shape. getItemViewType picks the kind from the entry's class, onCreateViewHolder inflates
 * and sizes the matching view, and onBindViewHolder fills it. Each cover loads from a one-day
 * presigned S3 URL built through getCoverPath, selectCloudServer and getAmazonS3NewClient. The
 * span lookup installed in onAttachedToRecyclerView takes effect only with a GridLayoutManager,
 * and record clicks go to the listener given to setOnItemClickListener.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.rensatec.smartvision.Model.NewServerRecordModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ScreenUtil;
import com.rensatec.smartvision.Util.UtilTool;

import java.net.URL;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

public class NewEventCloudStorageRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Entries must be either a String date header or a RecordFile; any entry that is not a String
     * is cast to RecordFile when bound.
     */
    private List<Object> recordList;
    private List<NewServerRecordModel.CloudServer> serverList;
    private Context context;

    /**
     * View-type codes returned by getItemViewType and read again by the grid span lookup.
     */
    private static final int DATE = 0;
    private static final int RECORD = 1;


    public NewEventCloudStorageRecycleViewAdapter(Context context, List<Object> lists,
                                                  List<NewServerRecordModel.CloudServer> serverList) {
        this.context = context;
        this.recordList = lists;
        this.serverList = serverList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DATE) {//创建日期v
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
            return new DateHolder(v);
        } else {//创建录像列表
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_cloud_storage_big, parent, false);
            // 一行显示2个
            int windowWidth = (int) ((getWindowWidth() - ScreenUtil.dip2px(25))/2f);
            int windowHeight = (int) (((getWindowWidth() - ScreenUtil.dip2px(25))/2f)*9/16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth,windowHeight);
            v.setLayoutParams(params);

            return new RecordHolder(v);
        }

    }

    /**
     * Uses the display's full pixel width from the context's resources, not the RecyclerView's own
     * width.
     */
    private int getWindowWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;             //窗口宽度
        return width;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DateHolder) {//如果是日期类型
            ((DateHolder) holder).date.setText((String) recordList.get(position));
        } else if (holder instanceof RecordHolder) {
            // 除全天录像和移动侦测外均显示为人形侦测
            String title="人形侦测";
            // The cast holds because getItemViewType sends only non-String entries to a
            // RecordHolder.
            NewServerRecordModel.RecordFile recordFile = (NewServerRecordModel.RecordFile) recordList.get(position);

            if(recordFile.getType()==0){
                title="全天录像";
            }else if(recordFile.getType()==1){
                title="移动侦测";
            }

            ((RecordHolder) holder).tv_title.setText(title);
            ((RecordHolder) holder).tv_time_begin.setText(UtilTool.stampToDate_record(String.valueOf(recordFile.getBeginTime())));
            ((RecordHolder) holder).tv_time_total.setText(UtilTool.time_difference_str(recordFile.getBeginTime(),recordFile.getEndTime()));

            // Covers get a 4 dp corner radius here, and every bind produces a new client and a new
            // signed URL.
            Glide.with(context)
                    .load(getCoverPath(position))
                    .transform(new RoundedCorners(ScreenUtil.dip2px(4)))
                    .into(((RecordHolder) holder).iv_cover);

            // The click reports the position captured when this item was bound, and it does
            // nothing while no listener has been set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The choice depends only on the entry's class, e.g. entries [String, RecordFile,
        // RecordFile] give types 0, 1, 1.
        return recordList.get(position) instanceof String ? DATE : RECORD;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets the span lookup; other layout managers place entries by
        // their own rules.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) lm;
            // A date header spans every column so it sits on its own row, while each record takes
            // one span; with a span count of 2, a header fills one row and two records share the
            // next.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                // 一行包含的个数
                public int getSpanSize(int position) {
                    // 日期类型一行可容纳的个数
                    return getItemViewType(position) == DATE ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Callback that receives the adapter position of a tapped record cell.
     */
    public static interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Null until setOnItemClickListener is called; the click handler checks it on every tap.
     */
    private OnItemClickListener mListener;

    //  几个事件，几个类型ViewHolder
    /**
     * 日期ViewHolder
     */
    class DateHolder extends RecyclerView.ViewHolder {
        TextView date;

        public DateHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
        }


    }

    /**
     *录像ViewHolder
     */
    class RecordHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_title,tv_time_begin,tv_time_total;

        public RecordHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time_begin = itemView.findViewById(R.id.tv_time_begin);
            tv_time_total = itemView.findViewById(R.id.tv_time_total);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Called only for record rows, since it casts the entry to RecordFile; returns an empty string
     * when the cover key is empty or no server matches, otherwise a URL valid for one day from
     * now.
     */
    private String getCoverPath(int position){
        String path = "";
        // 获取封面图片url
        if(((NewServerRecordModel.RecordFile)recordList.get(position)).getCoverPath().length()>0){
            NewServerRecordModel.CloudServer server = selectCloudServer(serverList,((NewServerRecordModel.RecordFile)recordList.get(position)).getServerId());

            if(server!=null){
                AmazonS3Client s3Client = getAmazonS3NewClient(server);
                // 生存一天的url链接
                Date expiration = DateUtils.addDays(new Date(), 1);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(server.getBucket(),((NewServerRecordModel.RecordFile)recordList.get(position)).getCoverPath());

                generatePresignedUrlRequest.setExpiration(expiration);
                URL url = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
                path=url.toString();
            }

        }


        return path;
    }

    /**
     * Returns the first server with the given id, or null for an empty list or when no id matches.
     */
    public NewServerRecordModel.CloudServer selectCloudServer(List<NewServerRecordModel.CloudServer> list,int cloudServerId){
        NewServerRecordModel.CloudServer server = null;
        for(NewServerRecordModel.CloudServer sever:list){
            if(sever.getCloudServerId()== cloudServerId){
                server=sever;
                break;
            }
        }

        return server;
    }


    /**
     * Builds a client from the server's static keys with path-style bucket addressing and payload
     * signing, adding the S3SignerType override only when the sign version is 1.
     */
    public AmazonS3Client getAmazonS3NewClient(NewServerRecordModel.CloudServer cloudServer) {

        String bucketName = cloudServer.getBucket();
        String endpoint = cloudServer.getEndPoint();
        String accessKeyId = cloudServer.getAccessKeyId();
        String accessSecretKey = cloudServer.getAccessSecretKey();

        S3ClientOptions options = S3ClientOptions.builder()
                .setPathStyleAccess(true)
                .setPayloadSigningEnabled(true)
                .build();

        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKeyId, accessSecretKey);

        AmazonS3Client amazonS3 = null;
        // 签名版本为1时改用S3SignerType签名
        if(cloudServer.getSignVersion()==1){
            ClientConfiguration config = new ClientConfiguration();
            config.setSignerOverride("S3SignerType");
            amazonS3 = new AmazonS3Client(credentials,config);
        }else{
            amazonS3 = new AmazonS3Client(credentials);
        }

        // The server endpoint is set after construction, so signed URLs point at it rather than at
        // the SDK default.
        amazonS3.setEndpoint(endpoint);
        amazonS3.setS3ClientOptions(options);

        return amazonS3;
    }

    /**
     * Ids equal positions, so an entry's id changes whenever entries before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
