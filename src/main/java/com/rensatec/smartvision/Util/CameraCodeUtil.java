/*
 * Answers camera capability questions, either from a CameraModel's comma-separated function code
 * list or from prefixes of a camera code string.
 */
package com.rensatec.smartvision.Util;

import android.text.TextUtils;

import com.solvivo.cloudstoragelibrary.Model.CameraModel;

import java.util.Arrays;
import java.util.List;

public class CameraCodeUtil {
	/**
	 * 云台控制
	 */
	public static boolean isSupportFocus(CameraModel currentCamera) {
		return isUpdate(currentCamera, "5");
	}
	/**
	 * 全景渲染
	 */
	public static boolean isPanoRender(CameraModel currentCamera) {
		return isUpdate(currentCamera, "6");
	}
	
	/**
	 * 全景渲染
	 */
	public static boolean isPanoRender(String cameraCode) {
		// cameraCode must be non-null; each check is a plain prefix match.
		return cameraCode.startsWith("Q01010E2707")
				|| cameraCode.startsWith("3JZ")
				|| cameraCode.startsWith("Q01010E2506")
				|| cameraCode.startsWith("3ZNVB1")
				|| cameraCode.startsWith("3ZNA02");
	}
	
	/**
	 * A narrower subset of the prefixes checked by isPanoRender(String).
	 */
	public static boolean isJZPanoRender(String cameraCode) {
		return cameraCode.startsWith("Q01010E2707")
				|| cameraCode.startsWith("3JZ");
	}
	
	/**
	 * 云台预置
	 */
	public static boolean isSupportPreSet(CameraModel currentCamera) {
		return isUpdate(currentCamera, "11");
	}
	
	/**
	 * 判断设备是不是挂在NVR下
	 */
	public static boolean isNVR(CameraModel currentCamera) {
		// Any positive channel counts as attached; zero or negative does not.
		return currentCamera.uid_channel > 0;
	}
	
	/**
	 * Splits functionStringCode on commas and matches whole tokens, so with "5,11" the codes "5"
	 * and "11" match but "1" does not; an empty or null list gives false.
	 */
	public static boolean isUpdate(CameraModel currentCamera, String stringCode) {
		if(!TextUtils.isEmpty(currentCamera.functionStringCode)){
			String[] split = currentCamera.functionStringCode.split(",");
			List<String> strings = Arrays.asList(split);
			return strings.contains(stringCode) ;
		}
		return false;
	}
	
	
	
	public static boolean isNotSAP(String cameraCode){
		return cameraCode.startsWith("Q01010A1202") || cameraCode.startsWith("3DH");
	}
	
	/**
	 * Exact negation of isNotSAP for the same code.
	 */
	public static boolean isSAP(String cameraCode){
		return !cameraCode.startsWith("Q01010A1202") && !cameraCode.startsWith("3DH");
	}
	
	public static boolean isNVR(String cameraCode){
		return cameraCode.startsWith("Q02010N2103")
				|| cameraCode.startsWith("Q02010N2305")
				|| cameraCode.startsWith("3XWNV8");
	}
	
	
}
