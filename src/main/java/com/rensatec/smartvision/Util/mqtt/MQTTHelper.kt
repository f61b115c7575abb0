/*
 * Wraps an MQTT Android client for one broker and login. The constructor builds the client and its
 * connect options. connect installs the message callback and connects; each successful connect
 * records the time and subscribes to the given topic. publish, unSubscribe and disconnect pass
 * straight to the client, so they act on whatever connection connect has made.
 */
package com.rensatec.smartvision.Util.mqtt

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.DeviceUtils
import com.daying.mqtt.MqttAndroidClient

import java.util.UUID

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class MQTTHelper(context: Context, serverUrl: String, name: String, pass: String) {
    private val TAG = "MQTTHelper"

    private val mqttClient: MqttAndroidClient
    private var mqttActionListener: IMqttActionListener? = null
    private val connectOptions: MqttConnectOptions
    /**
     * Stays 0 until the first successful connect, then moves forward on every later success,
     * including retries; lstConnectedTime exposes it read-only.
     */
    private var lastConnectedTime: Long = 0
    val lstConnectedTime: Long
        get() = lastConnectedTime

    init {
        val clientId =  DeviceUtils.getAndroidID()
        // The Android ID is the client id when it is not empty; otherwise a random UUID is used,
        // so that instance gets a new id each time.
        mqttClient = MqttAndroidClient(context, serverUrl, if (TextUtils.isEmpty(clientId)) UUID.randomUUID().toString() else clientId)
        connectOptions = MqttConnectOptions()
        // With cleanSession false the broker keeps the session and its subscriptions for this
        // client id across reconnects, which is why a stable id matters.
        connectOptions.isCleanSession = false
        // Paho takes both values in seconds: 60 s to connect, 30 s keep-alive.
        connectOptions.connectionTimeout = 60
        connectOptions.keepAliveInterval = 30
        connectOptions.userName = name
        connectOptions.password = pass.toCharArray()
    }

    fun connect(topic: Topic, qos: Qos, isFailRetry: Boolean, mqttCallback: MqttCallback) {
        // The callback is set before connecting so messages on the topic subscribed in onSuccess
        // reach it.
        mqttClient.setCallback(mqttCallback)
        // The listener is built on the first call and reused afterwards, including by the retry in
        // onFailure, which reads it back from the field.
        if (mqttActionListener == null) {
            mqttActionListener = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    lastConnectedTime = System.currentTimeMillis()
                    Log.e(TAG, "连接成功")
                    subscribe(topic, qos)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.e(TAG, "连接失败重试" + exception?.message)
                    // The retry goes out at once with the same options and listener, so it repeats
                    // after each failure until a connect succeeds.
                    if (isFailRetry) {
                        mqttClient.connect(connectOptions, null, mqttActionListener)
                    }
                }

            }
        }
        mqttClient.connect(connectOptions, null, mqttActionListener)
    }



    @Throws(MqttException::class)
    fun publish(topic: Topic, message: String, qos: Qos) {

                val mqttMessage = MqttMessage()
                // Not retained, so the broker does not replay the message to later subscribers.
                mqttMessage.isRetained = false
                mqttMessage.payload = message.toByteArray(Charsets.UTF_8)
                mqttMessage.qos = qos.value()
                mqttClient.publish(topic.value(), mqttMessage)


    }

    fun disconnect() {
            mqttClient.disconnect()
    }

    private fun subscribe(topic: Topic, qos: Qos) {
                mqttClient?.subscribe(topic.value(), qos.value())
    }

    fun unSubscribe(topic: Topic) {
                mqttClient?.unsubscribe(topic.value())
    }
}
