package com.rensatec.smartvision.Model;

/**
 * 云端保存的设备配置参数
 */
public class ReturnCameraSetting  {
}
