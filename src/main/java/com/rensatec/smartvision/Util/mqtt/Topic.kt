/*
 * Supplies MQTT topic strings; TOPIC_MSG rereads the stored "phone" preference on every value()
 * call, while TOPIC_SEND is fixed.
 */
package com.rensatec.smartvision.Util.mqtt

import com.rensatec.smartvision.Util.SharedPreferencesUtil

enum class Topic {


    TOPIC_MSG {
        override fun value(): String {
            return "notify/" + SharedPreferencesUtil.getPrefString("phone", "")
        }
    },
    TOPIC_SEND {
        override fun value(): String {
            return "testtopic/1"
        }
    };

    abstract fun value(): String
}
