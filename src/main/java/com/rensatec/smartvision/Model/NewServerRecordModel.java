/*
 * Gson reads the reply into Data. A caller pairs each RecordFile with the CloudServer whose
 * cloudServerId equals the file's serverId. That server's bucket, endPoint, keys and signVersion
 * then describe the storage holding filePath and coverPath. Either list may be null when the reply
 * omits it.
 */
package com.rensatec.smartvision.Model;

import java.util.List;

/**
 * Cloud record list of one device and day: data.type (1 = records present), data.recordFile[]
 * and data.cloudServer[] (the storage each file is on, matched by serverId).
 */
public class NewServerRecordModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Any value other than 1, including the 0 left by a missing key, means no records.
         */
        private int type;
        private List<RecordFile> recordFile;
        private List<CloudServer> cloudServer;

        public int getType() {
            return type;
        }

        public List<RecordFile> getRecordFile() {
            return recordFile;
        }

        public List<CloudServer> getCloudServer() {
            return cloudServer;
        }
    }

    /**
     * One recorded clip; times are in ms, type 0 all-day, 1 motion, else person.
     */
    public static class RecordFile {
        /**
         * Matched by value against cloudServerId, not used as an index into cloudServer.
         */
        private int serverId;
        private String filePath;
        private String coverPath;
        /**
         * A clip's length is endTime minus beginTime. For example, 1000 and 61000 give 60000 ms,
         * so 60 s.
         */
        private long beginTime;
        private long endTime;
        private int type;

        public int getServerId() {
            return serverId;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One storage entry, read as sent; signVersion reads 0 when the key is missing.
     */
    public static class CloudServer {
        private int cloudServerId;
        private String bucket;
        private String endPoint;
        private String accessKeyId;
        private String accessSecretKey;
        private int signVersion;

        public int getCloudServerId() {
            return cloudServerId;
        }

        public String getBucket() {
            return bucket;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessSecretKey() {
            return accessSecretKey;
        }

        public int getSignVersion() {
            return signVersion;
        }
    }
}
