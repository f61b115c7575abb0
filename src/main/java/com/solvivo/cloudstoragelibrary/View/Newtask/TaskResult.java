package com.solvivo.cloudstoragelibrary.View.Newtask;

/**
 * Outcome codes for tasks. Several values carry the reason beside them, for example timeouts, busy
 * camera or server disconnect, so that callers can pick a response.
 */
public enum TaskResult {
    OK,

    FAILED,//服务器失败,重新连接

    CANCELLED,//取消了

    NOT_FOLLOWED_ERROR,

    IO_ERROR,
    AUTH_ERROR,
    PROCESS,     // 进行时 即升级或者下载从SD卡的时候临时显示
    NET_NOT_CONNECT, //网络不可用  连网络失败

    UNKNOWERROR,
    DOWNLOAD_ERROR,   //DOWNLOAD DATA ERROR (CPLS)
    INTERRUPTED,//连接断了，需要重新连接
    PROCESS_QUESTION,
    OUTOFDATE,

    OPENCAMERAFAILD,
    OPENCAMERAOUTOFTIME,
    ERRGETWIFILIST,
    ERRGETWIFILISTOUTOFTIME,
    ERRORMODIFYDEVICEPWD,
    ERRGETVODLIST,//获取录像列表失败
    ERRGETVODLISTOUTOFTIME,//回放登录超时
    ERRPLAYRECORD,//点播录像失败
    ERRMONITOROUTOFTIME,//直播登录超时
    CONNECT_BUSY,//摄像机正忙



    TASKINTERRUPTED  ,//任务打断，重新登录
    DISCONNECTED,//与服务器连接中断
    ERRSETWIFI,//设置wifi失败
    NOUSER,  //所填写的用户名有登录的用户
    NOTSUITABLEAGENT,  //没有合适的代理，不过手机已忙与设备建立连接。
    NOCAMERA,
    AGENTNOTSUITCAMERA,
    BINDED,  //有代理，不过设备已与其他手机建立连接
    NORECORD ,
    SYSTEMBUSY,
    CHANGEDEVICE_OLDNOTEXIST,
    QUERYCAMERAINFO_FAILED,


}
