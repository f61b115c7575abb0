/*
 * Stand-in for the cloud IoT SDK's entry point TuyaHomeSdk: sign-in, homes, cloud devices, device sharing, push
 * status, message center and pairing, all answered by InMemoryCloud on the main thread.
 */
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.push.PushStatusBean;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TuyaHomeSdk {
    private TuyaHomeSdk() {
    }

    public static DataInstance getDataInstance() {
        return new DataInstance();
    }

    public static UserInstance getUserInstance() {
        return new UserInstance();
    }

    public static DeviceShareInstance getDeviceShareInstance() {
        return new DeviceShareInstance();
    }

    public static PushInstance getPushInstance() {
        return new PushInstance();
    }

    public static MessageInstance getMessageInstance() {
        return new MessageInstance();
    }

    public static ActivatorInstance getActivatorInstance() {
        return new ActivatorInstance();
    }

    public static HomeManagerInstance getHomeManagerInstance() {
        return new HomeManagerInstance();
    }

    public static HomeInstance newHomeInstance(long homeId) {
        return new HomeInstance(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new DeviceInstance(devId);
    }

    public static TransferInstance getTransferInstance() {
        return new TransferInstance();
    }

    /** The SDK's device and home cache: here the cloud's own state. */
    public static final class DataInstance {
        /** Null for a device the cloud does not know. */
        public DeviceBean getDeviceBean(String devId) {
            return InMemoryCloud.device(devId);
        }

        /** Null for a home the cloud does not know. */
        public HomeBean getHomeBean(long homeId) {
            return InMemoryCloud.home(homeId);
        }
    }

    public static final class UserInstance {
        /** Signs in as uid, registering it first if the cloud has no such account; createHome gives it a home. */
        public void loginOrRegisterWithUid(String countryCode, String uid, String password, boolean createHome,
                                           IUidLoginCallback callback) {
            InMemoryCloud.answer(() -> InMemoryCloud.login(uid, password, createHome),
                    homeId -> callback.onSuccess(new User(), homeId), callback::onError);
        }

        public void logout(ILogoutCallback callback) {
            InMemoryCloud.answer(() -> {
                InMemoryCloud.logout();
                return null;
            }, none -> callback.onSuccess(), callback::onError);
        }
    }

    public static final class DeviceShareInstance {
        /** Shares the devices of home homeId with the account userAccount. */
        public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                                       ITuyaResultCallback<SharedUserInfoBean> callback) {
            InMemoryCloud.answer(() -> InMemoryCloud.share(homeId, userAccount, devIds), callback::onSuccess,
                    callback::onError);
        }

        /** The accounts that devices of home homeId are shared with. */
        public void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
            InMemoryCloud.answer(() -> InMemoryCloud.sharedUsers(homeId), callback::onSuccess, callback::onError);
        }

        /** Stops sharing device devId with the member. */
        public void disableDevShare(String devId, long memberId, IResultCallback callback) {
            InMemoryCloud.answer(() -> {
                InMemoryCloud.disableShare(devId, memberId);
                return null;
            }, none -> callback.onSuccess(), callback::onError);
        }

        /** The signed-in account gives back device devId that was shared with it. */
        public void removeReceivedDevShare(String devId, IResultCallback callback) {
            InMemoryCloud.answer(() -> {
                InMemoryCloud.removeReceivedShare(devId);
                return null;
            }, none -> callback.onSuccess(), callback::onError);
        }
    }

    public static final class PushInstance {
        public void getPushStatus(ITuyaResultCallback<PushStatusBean> callback) {
            InMemoryCloud.answer(() -> new PushStatusBean(InMemoryCloud.pushStatus()), callback::onSuccess,
                    callback::onError);
        }

        public void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback) {
            InMemoryCloud.answer(() -> {
                InMemoryCloud.setPush(open);
                return Boolean.TRUE;
            }, callback::onSuccess, callback::onError);
        }
    }

    public static final class MessageInstance {
        /** Deletes the messages with these ids; refused when none of them exists. */
        public void deleteMessages(List<String> ids, IBooleanCallback callback) {
            InMemoryCloud.answer(() -> {
                InMemoryCloud.deleteMessages(ids);
                return null;
            }, none -> callback.onSuccess(), callback::onError);
        }
    }

    public static final class ActivatorInstance {
        /** A pairing token for home homeId; a camera that gets it joins that home. */
        public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
            InMemoryCloud.answer(() -> InMemoryCloud.newToken(homeId), callback::onSuccess, callback::onFailure);
        }

        public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
            return new Activator(builder.getToken(), builder.getListener());
        }
    }

    /**
     * Pairing with the builder's token. There is no radio and no camera here: on start, a camera that got the
     * token joins the cloud at once (a new device in the token's home) and is reported to the listener.
     */
    private static final class Activator implements ITuyaActivator {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable activation;

        Activator(String token, ITuyaSmartActivatorListener listener) {
            activation = () -> {
                try {
                    listener.onActiveSuccess(InMemoryCloud.activate(token));
                } catch (InMemoryCloud.CloudError e) {
                    listener.onError(e.code, e.getMessage());
                }
            };
        }

        @Override
        public void start() {
            handler.post(activation);
        }

        @Override
        public void stop() {
            handler.removeCallbacks(activation);
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }

    public static final class HomeManagerInstance {
        /** The signed-in account's homes. */
        public void queryHomeList(ITuyaGetHomeListCallback callback) {
            InMemoryCloud.answer(InMemoryCloud::homesOfSignedIn, callback::onSuccess, callback::onError);
        }
    }

    public static final class HomeInstance {
        private final long homeId;

        HomeInstance(long homeId) {
            this.homeId = homeId;
        }

        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            InMemoryCloud.answer(() -> InMemoryCloud.knownHome(homeId), callback::onSuccess, callback::onError);
        }
    }

    /** Commands to one cloud device; they need the device to be known (and online where the device must act). */
    private static final class DeviceInstance implements ITuyaDevice {
        private final String devId;
        private final List<IDevListener> registered = new ArrayList<>();

        DeviceInstance(String devId) {
            this.devId = devId;
        }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            InMemoryCloud.publish(devId, () -> InMemoryCloud.parseDps(dps), callback);
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            InMemoryCloud.addListener(devId, listener);
            registered.add(listener);
        }

        @Override
        public void unRegisterDevListener() {
            for (IDevListener listener : registered) {
                InMemoryCloud.removeListener(devId, listener);
            }
            registered.clear();
        }

        @Override
        public void onDestroy() {
            unRegisterDevListener();
        }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            InMemoryCloud.answer(() -> {
                InMemoryCloud.rename(devId, name);
                return null;
            }, none -> callback.onSuccess(), callback::onError);
        }

        /** The device wipes itself and leaves the account, so it must be online to hear the command. */
        @Override
        public void resetFactory(IResultCallback callback) {
            InMemoryCloud.answer(() -> {
                InMemoryCloud.onlineDevice(devId);
                InMemoryCloud.remove(devId);
                return null;
            }, none -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            InMemoryCloud.answer(() -> {
                InMemoryCloud.remove(devId);
                return null;
            }, none -> callback.onSuccess(), callback::onError);
        }
    }

    /** The SDK's local transfer link to a device: there is none here, so there is nothing to stop or unregister. */
    public static final class TransferInstance {
        public void stopConnect() {
        }

        public void unRegisterTransferCallback(ITuyaTransferCallback callback) {
        }
    }
}
