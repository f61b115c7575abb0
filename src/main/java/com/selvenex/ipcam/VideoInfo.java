package com.selvenex.ipcam;

/**
 * What one camera connection needs: the DDNS server and device name with its login, set by the
 * screens, and the device record and TCP relay that MediaFetchRayCommP2P looks up on the DDNS
 * server before it opens the link. tcpServer stays null until that lookup.
 */
public class VideoInfo {

    private String ddnsServer = null;
    private String ddnsname = null;
    private boolean distributeType = false;
    private int linkTypeId = 0;
    private int channelId = 0;
    private String username = null;
    private String password = null;
    private int decoderType = 0;
    private int factoryTypeId = 0;
    private int deviceTypeId = 0;
    private int webPort = 0;
    private int status = 0;
    private String ip = null;
    private int port = 0;
    private int rtmpPort = 0;
    private String turn = null;
    private String stun = null;
    private String tcpServer = null;
    private int tcpPort = 0;

    public String getDdnsServer() {
        return ddnsServer;
    }

    public void setDdnsServer(String ddnsServer) {
        this.ddnsServer = ddnsServer;
    }

    public String getDdnsname() {
        return ddnsname;
    }

    public void setDdnsname(String ddnsname) {
        this.ddnsname = ddnsname;
    }

    /**
     * true: connect through the TCP relay (distribution); false: the fast path over TURN/STUN.
     */
    public boolean GetDistributeType() {
        return distributeType;
    }

    public void SetDistributeType(boolean distributeType) {
        this.distributeType = distributeType;
    }

    public void setLinkTypeId(int linkTypeId) {
        this.linkTypeId = linkTypeId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The decodetype that VideoPlayer.create takes: 0 hard, 1 soft, 3 by codec, other values
     * decode to yuv data only.
     */
    public int getDecoderType() {
        return decoderType;
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    public void setFactoryTypeId(int factoryTypeId) {
        this.factoryTypeId = factoryTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setWebPort(int webPort) {
        this.webPort = webPort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRtmpPort(int rtmpPort) {
        this.rtmpPort = rtmpPort;
    }

    /**
     * "host:port"
     */
    public String getTurn() {
        return turn;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }

    /**
     * "host:port"
     */
    public String getStun() {
        return stun;
    }

    public void setStun(String stun) {
        this.stun = stun;
    }

    public String getTcpServer() {
        return tcpServer;
    }

    public void setTcpServer(String tcpServer) {
        this.tcpServer = tcpServer;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }
}
