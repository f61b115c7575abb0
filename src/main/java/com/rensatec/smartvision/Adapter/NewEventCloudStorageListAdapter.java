/*
 * Feeds a list view with at most six cloud-stored recordings, each shown with a type label, start
 * time, duration and a rounded cover image. getView binds a RecordFile to a recycled row and asks
 * getCoverPath for the cover URL. getCoverPath looks up the record's CloudServer by id, builds an
 * S3 client from that server's endpoint, credentials and signing version, and presigns the cover
 * key for one day. The record and server lists are kept by reference, so after setDatas the caller
 * must refresh the list view for it to re-read the count and rows.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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

public class NewEventCloudStorageListAdapter extends BaseAdapter {

    /**
     * Servers that supply the bucket, endpoint and keys for covers, matched against each record's
     * server id.
     */
    private List<NewServerRecordModel.CloudServer> serverList;

    private List<NewServerRecordModel.RecordFile> recordList;
    private Context context;
    private int selectItem = -1;

    public NewEventCloudStorageListAdapter(Context context, List<NewServerRecordModel.RecordFile> lists,
                                           List<NewServerRecordModel.CloudServer> serverList) {
        this.context = context;
        this.recordList = lists;
        this.serverList = serverList;
    }

    /**
     * With 10 records this returns 6 and with 4 it returns 4, so the list never asks for records
     * past index 5.
     */
    @Override
    public int getCount() {
        // 只显示6张录像
        return recordList.size()>=6 ? 6:recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards so getCount and getView see
     * the new list.
     */
    public void setDatas(List<NewServerRecordModel.RecordFile> recordList){
        this.recordList = recordList;
    }


    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so only a fresh row is
        // inflated and has its four views looked up once.
        if (convertView == null && recordList.size() != 0) {
            holder = new ViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_event_cloud_storage_small, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_time_begin = (TextView) view.findViewById(R.id.tv_time_begin);
            holder.tv_time_total = (TextView) view.findViewById(R.id.tv_time_total);
            holder.iv_cover = (ImageView) view.findViewById(R.id.iv_cover);

            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 除全天录像和移动侦测外均显示为人形侦测
        String title="人形侦测";
        NewServerRecordModel.RecordFile recordFile = recordList.get(position);

        if(recordFile.getType()==0){
            title="全天录像";
        }else if(recordFile.getType()==1){
            title="移动侦测";
        }

        holder.tv_title.setText(title);
        holder.tv_time_begin.setText(UtilTool.stampToDate_record(String.valueOf(recordFile.getBeginTime())));
        holder.tv_time_total.setText(UtilTool.time_difference_str(recordFile.getBeginTime(),recordFile.getEndTime()));

        // getCoverPath runs on every bind, so each row that scrolls in builds a new S3 client and
        // a freshly signed URL; the corner radius is 2 dp converted to pixels.
        Glide.with(context)
                .load(getCoverPath(position))
                .transform(new RoundedCorners(ScreenUtil.dip2px(2)))
                .into(holder.iv_cover);

        return convertView;
    }

    private String getCoverPath(int position){
        // Stays empty when the record has no cover key or no server matches its id; otherwise it
        // becomes a presigned URL for that key in the matched server's bucket.
        String path = "";
        // 获取封面图片url
        if(recordList.get(position).getCoverPath().length()>0){
            NewServerRecordModel.CloudServer server = selectCloudServer(serverList,recordList.get(position).getServerId());

            if(server!=null){
                AmazonS3Client s3Client = getAmazonS3NewClient(server);
                // 生存一天的url链接
                Date expiration = DateUtils.addDays(new Date(), 1);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(server.getBucket(),recordList.get(position).getCoverPath());

                // The expiry is one day after the bind, e.g. a row bound at 10:00 yields a URL
                // that expires at 10:00 the next day.
                generatePresignedUrlRequest.setExpiration(expiration);
                URL url = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
                path=url.toString();
            }

        }


        return path;
    }
    /**
     * Linear scan that returns the first server whose id equals cloudServerId; an empty list or no
     * match gives null, and with duplicate ids the earliest entry wins.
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
     * Builds a client for one CloudServer: its two keys become static credentials, path-style
     * access puts the bucket in the URL path instead of the host name, and payload signing is
     * turned on.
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

        // Only sign version 1 overrides the signer; every other value keeps the SDK's default
        // signer.
        AmazonS3Client amazonS3 = null;
        // 签名版本为1时改用S3SignerType签名
        if(cloudServer.getSignVersion()==1){
            ClientConfiguration config = new ClientConfiguration();
            config.setSignerOverride("S3SignerType");
            amazonS3 = new AmazonS3Client(credentials,config);
        }else{
            amazonS3 = new AmazonS3Client(credentials);
        }

        // Endpoint and options are applied after construction, so the server's own endpoint
        // replaces the SDK default before any URL is signed.
        amazonS3.setEndpoint(endpoint);
        amazonS3.setS3ClientOptions(options);

        return amazonS3;
    }

    /**
     * Caches one row's views so that a recycled row skips the findViewById calls.
     */
    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_time_begin;
        private TextView tv_time_total;
        public ImageView iv_cover;
    }
}
