/*
 * Edits one entry of a device's PIR arming schedule, which is a list of schemes that each hold
 * weekdays and a start–end time. onCreate reads the device's current pir JSON from the Intent, and
 * initData loads either the scheme matching defense_id or, for a new scheme, all seven days. The
 * day toggles change intArrayList and the TipsActivity result changes the time range, with
 * setChecked refreshing the labels. Saving or deleting rebuilds the complete pir_deployed_scheme
 * array, wraps it in a "set"/"pir" message and sends it through HttpTool. The response handler
 * shows a toast and closes the screen after success.
 */
package com.rensatec.smartvision.Acctivity.Device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rensatec.smartvision.Acctivity.BaseActivity;
import com.rensatec.smartvision.Model.DefenseListModel;
import com.rensatec.smartvision.Model.DefenseModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDefenseAddActivity extends BaseActivity {

    @OnClick(R.id.iv_back)
    void back (){ finish();}

    /**
     * Overlay that holds the weekday picker; device_repeat shows it, and rl_showView, cancel and
     * determine hide it.
     */
    @BindView(R.id.rl_shadow)
    public RelativeLayout rl_shadow;  //阴影view

    @BindView(R.id.titleview)
    public TextView title;

    @OnClick(R.id.device_repeat)
    void device_repeat (){
        //设置选择重复的周view
        rl_shadow.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_showView)
    void rl_showView (){
        //设置阴影界面为不可见
        rl_shadow.setVisibility(View.GONE);
    }

    /**
     * Opens TipsActivity with request code 1; the chosen range comes back in onActivityResult,
     * which matches on result code 1 rather than on this request code.
     */
    @OnClick(R.id.device_deployment_time)
    void device_deployment_time (){
        //开启时间选择界面
        Intent intent = new Intent(DeviceDefenseAddActivity.this, TipsActivity.class);
        intent.putExtra("intent_devId",devId);
        intent.putExtra("type",3);
        startActivityForResult(intent,1);
    }


    @BindView(R.id.defennse_delete)
    public TextView defennse_delete;  //删除按钮

    @BindView(R.id.iv_monday)
    public ImageView iv_monday;

    @BindView(R.id.iv_tuesday)
    public ImageView iv_tuesday;

    @BindView(R.id.iv_wednesday)
    public ImageView iv_wednesday;

    @BindView(R.id.iv_thursday)
    public ImageView iv_thursday;

    @BindView(R.id.iv_friday)
    public ImageView iv_friday;

    @BindView(R.id.iv_saturday)
    public ImageView iv_saturday;

    @BindView(R.id.iv_sunday)
    public ImageView iv_sunday;

    @BindView(R.id.tv_deployment_time_name)
    public TextView tv_deployment_time_name;

    @BindView(R.id.tv_repeat_name)
    public TextView tv_repeat_name;



    /**
     * Selected weekdays, 1 for Monday through 7 for Sunday, following the mapping in setChecked.
     * Toggles append to the end, so the order is only Monday-to-Sunday after setChecked sorts it.
     */
    private ArrayList<Integer> intArrayList;

    /**
     * Default range, kept for a new scheme and whenever no matching scheme supplies its own times.
     */
    private String time_start ="02:00";

    private  String time_end ="04:00";

    /**
     * 0 means a new scheme is being added; any other value is the id of the scheme being edited or
     * deleted.
     */
    private int defense_id;

    private String pir;

    private String devId;

    private int pir_enable;

    private int pir_sensitivity;

    private  String cameraserverurl;

    private ArrayList<DefenseModel> defenseList;

    /**
     * Raw scheme array from the incoming pir JSON; Defennse_Add copies it element by element so
     * existing schemes are resent exactly as received.
     */
    private  JSONArray arrayPir_deployed_scheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicedefenseadd);
        ButterKnife.bind(this);

        title.setText("布防时间");

        intArrayList = new ArrayList<>();

        defenseList = new ArrayList<>();

        devId = getIntent().getStringExtra("intent_devId");
        // Missing extra defaults to 0, which puts the screen into add mode.
        defense_id = getIntent().getIntExtra("defense_id",0);
        pir = getIntent().getStringExtra("pir");
        cameraserverurl = getIntent().getStringExtra("cameraserverurl");
        //添加数据
        if (!TextUtils.isEmpty(pir)){

            initData();

        }

        //判断是为编辑布防还是增加布防
        if (defense_id ==0){
            defennse_delete.setVisibility(View.GONE);
        }else {
            defennse_delete.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Parses the same pir string twice: org.json keeps the raw array for adding, and Gson gives
     * typed models for lookup and editing. The enable and sensitivity values are kept so every
     * outgoing message can repeat them unchanged.
     */
    void initData(){
        try {
            JSONObject RootJSON = new JSONObject(pir);
            arrayPir_deployed_scheme = RootJSON.getJSONArray("pir_deployed_scheme");
            DefenseListModel defenseListModel =  new Gson().fromJson(pir,DefenseListModel.class);
            pir_enable = defenseListModel.pir_enable;
            pir_sensitivity = defenseListModel.pir_sensitivity;
            if (defenseListModel.pir_deployed_scheme.size()>0){
                defenseList.addAll(defenseListModel.pir_deployed_scheme);
            }

            // Edit mode copies the matching scheme's days and times. If no id matches, no days are
            // selected and the default times remain.
            if (defense_id !=0){
                for (DefenseModel defenseModel : defenseList){
                    if (defense_id ==defenseModel.id){
                        intArrayList.addAll(defenseModel.week);
                        time_start = defenseModel.time_start;
                        time_end = defenseModel.time_end;
                        Log.e("msg",String.valueOf(intArrayList.toString()));
                        break;
                    }
                }
            }else {
                // A new scheme starts with every day 1..7 selected.
                for (int i = 1;i<8;i++) {
                    intArrayList.add(i);
                    Log.e("msg",intArrayList.toString()+" "+defense_id);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // Runs even when parsing throws, so the time label still shows the current, possibly
            // default, range.
            setChecked();
        }

    }



    /**
     * Sorts the selection, builds the repeat label and turns on the checkmark of each selected
     * day. It only ever makes checkmarks visible; hiding is done by the toggle handlers. Example:
     * a list of [3, 1] is sorted to [1, 3], giving a Monday-then-Wednesday label and two
     * checkmarks.
     */
    void setChecked(){

        Collections.sort(intArrayList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });

        String weekStr = "";

        // One-based counter, so get(i - 1) reads every element from the first to the last.
        for (int i =1; i<=intArrayList.size(); i++) {
            int wee = intArrayList.get(i - 1);
            if (wee == 1){
                weekStr = weekStr + "星期一 ";
                iv_monday.setVisibility(View.VISIBLE);
            }else if (wee == 2){
                weekStr = weekStr + "星期二 ";
                iv_tuesday.setVisibility(View.VISIBLE);
            }else if (wee == 3){
                weekStr = weekStr + "星期三 ";
                iv_wednesday.setVisibility(View.VISIBLE);
            }else if (wee == 4){
                weekStr = weekStr + "星期四 ";
                iv_thursday.setVisibility(View.VISIBLE);
            }else if (wee == 5){
                weekStr = weekStr + "星期五 ";
                iv_friday.setVisibility(View.VISIBLE);
            }else if (wee == 6){
                weekStr = weekStr + "星期六 ";
                iv_saturday.setVisibility(View.VISIBLE);
            }else if (wee == 7){
                // Sunday is always last after sorting, so it carries no trailing separator.
                weekStr = weekStr + "星期日";
                iv_sunday.setVisibility(View.VISIBLE);
            }
        }
        tv_repeat_name.setText(weekStr);
        // With the defaults this shows "02:00~04:00".
        tv_deployment_time_name.setText(time_start +"~"+time_end);
    }



    /**
     * Add mode sends a new scheme; edit mode rebuilds the list with mode 2, which replaces the
     * edited scheme.
     */
    @OnClick(R.id.device_save)
    void device_save (){

        showLoading();
            if (defense_id ==0){
                Defennse_Add();
            }else {
                Defennse_Edit(2);
            }

    }

    @OnClick(R.id.device_delete)
    void device_delete (){
        // Mode 3 rebuilds the list without the scheme whose id is defense_id.
        showLoading();
        Defennse_Edit(3);
    }


    /**
     * Each day handler toggles its number in intArrayList and its checkmark together, so the list
     * and the checkmarks stay in step; the label is only refreshed by determine.
     */
    @OnClick(R.id.monday)
    void monday (){
                   //星期一
                  if (searchData(1)){
                      deleteData(1);
                      iv_monday.setVisibility(View.GONE);
                  }else {
                      intArrayList.add(1);
                      iv_monday.setVisibility(View.VISIBLE);
                  }
    }


    @OnClick(R.id.tuesday)
    void tuesday (){
                   //星期二
                if (searchData(2)){
                    deleteData(2);
                    iv_tuesday.setVisibility(View.GONE);
                }else {
                    intArrayList.add(2);
                    iv_tuesday.setVisibility(View.VISIBLE);
                }
    }

    @OnClick(R.id.wednesday)
    void wednesday (){
                    //星期三
                if (searchData(3)){
                    deleteData(3);
                    iv_wednesday.setVisibility(View.GONE);
                }else {
                    intArrayList.add(3);
                    iv_wednesday.setVisibility(View.VISIBLE);
                }
    }
    @OnClick(R.id.thursday)
    void thursday (){
                    //星期四
                if (searchData(4)){
                    deleteData(4);
                    iv_thursday.setVisibility(View.GONE);
                }else {
                    intArrayList.add(4);
                    iv_thursday.setVisibility(View.VISIBLE);
                }

    }

    @OnClick(R.id.friday)
    void friday (){
                     //星期五
                if (searchData(5)){
                    deleteData(5);
                    iv_friday.setVisibility(View.GONE);
                }else {
                    intArrayList.add(5);
                    iv_friday.setVisibility(View.VISIBLE);
                }

    }

    @OnClick(R.id.saturday)
    void saturday (){
                    //星期六
                if (searchData(6)){
                    deleteData(6);
                    iv_saturday.setVisibility(View.GONE);
                }else {
                    intArrayList.add(6);
                    iv_saturday.setVisibility(View.VISIBLE);
                }
    }
    @OnClick(R.id.sunday)
    void sunday (){
                    //星期日
                if (searchData(7)){
                    deleteData(7);
                    iv_sunday.setVisibility(View.GONE);
                }else {
                    intArrayList.add(7);
                    iv_sunday.setVisibility(View.VISIBLE);
                }
    }

    /**
     * Hides the picker but keeps whatever the toggles already changed in intArrayList and in the
     * checkmarks; only the label is left unrefreshed.
     */
    @OnClick(R.id.cancel)
    void cancel (){
        //重复周选择的取消操作
        rl_shadow.setVisibility(View.GONE);
    }

    @OnClick( R.id.determine)
    void determine (){
        //重复周选择的确定操作
        rl_shadow.setVisibility(View.GONE);
        // Sorts the selection and rewrites the repeat label to match the toggles.
        setChecked();
    }


    /**
     * Linear scan; the list holds at most one copy of each day because the toggles add a day only
     * when it is absent.
     */
    boolean searchData(int date){
        for (int da :intArrayList){
            if (da ==date){
                return  true;
            }
        }
        return false;
    }

    /**
     * Removes the first element equal to date by its position; the int argument selects remove(int
     * index) rather than remove(Object).
     */
    void  deleteData(int date){
        for (int i = 0;i<=intArrayList.size();i++){
            if (intArrayList.get(i) ==date){
                intArrayList.remove(i);
                break;
            }
        }

    }


    void Defennse_Add(){      //添加布防
        // Without the fetched pir the device's schemes are unknown, and sending would replace them.
        if (arrayPir_deployed_scheme == null) {
            dismissLoading();
            showToast("添加布防时间失败");
            return;
        }

        // Builds {"method":"set","type":"pir","data":{"pir":{pir_enable, pir_sensitivity,
        // pir_deployed_scheme}}}, where the scheme array is every existing scheme followed by the
        // new one.
        String msg ="";
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONObject pirObj = new JSONObject();
        JSONObject valueObj = new JSONObject();
        JSONArray arrayValue = new JSONArray();


        try {
            pirObj.put("pir_enable",pir_enable);
            pirObj.put("pir_sensitivity",pir_sensitivity);

            // pirObj is stored by reference, so the scheme array added to it later still appears
            // in the serialized message.
            dataObj.put("pir",pirObj);

            for ( int da :intArrayList){
                arrayValue.put(da);
            }

            // New schemes are always enabled and get the lowest unused id from 1 to 6.
            valueObj.put("id",intIndex());
            valueObj.put("enable",1);
            valueObj.put("week",arrayValue);
            valueObj.put("time_start",time_start);
            valueObj.put("time_end",time_end);

            JSONArray arrayScheme = new JSONArray();
            for (int i = 0; i < arrayPir_deployed_scheme.length(); i++) {
                arrayScheme.put(arrayPir_deployed_scheme.get(i));
            }
            arrayScheme.put(valueObj);

            pirObj.put("pir_deployed_scheme",arrayScheme);




            jsonObject.put("method", "set");
            jsonObject.put("type", "pir");
            jsonObject.put("data", dataObj);
        }catch (JSONException e){
            e.printStackTrace();
        }
        msg = jsonObject.toString();
        Log.e("msg",msg);

        // Index 1 selects the add wording for the result toasts.
        setSendMsgCall_Josn(msg,1);



    }


     /**
      * Returns the lowest id from 1 to 6 not held by any loaded scheme. Example: ids 1, 2 and 4
      * give 3; if all six are taken it returns 0.
      */
     int intIndex(){
        for ( int i =1 ;i<=6;i++){
            if (!isSelect(i))
                return i;
        }
        return 0;

     }


     /**
      * Checks every loaded scheme for the given id; the result is true as soon as any scheme
      * matches.
      */
     boolean isSelect(int tag){
        boolean isTag = false;

         for (DefenseModel defenseModel :defenseList){
             if (defenseModel.id == tag){
                 isTag = true;
             }
         }
         return isTag;
     }



    /**
     * Rebuilds the whole scheme list from defenseList in its original order. Schemes whose id
     * differs from defense_id are copied unchanged. The matching one is rewritten with the current
     * days and times in mode 2 and left out in any other mode, which is how mode 3 deletes it. The
     * matching scheme keeps its own enable value.
     */
    void Defennse_Edit(int data){

        String msg ="";
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONObject pirObj = new JSONObject();
        JSONArray arrayPir = new JSONArray();

        try {
            pirObj.put("pir_enable",pir_enable);
            pirObj.put("pir_sensitivity",pir_sensitivity);
            dataObj.put("pir",pirObj);

            for (DefenseModel defenseModel  : defenseList){
                JSONObject jsonObject1 = new JSONObject();

                JSONArray jsonArray = new JSONArray();

                if (defense_id != defenseModel.id){
                    jsonObject1.put("id",defenseModel.id);
                    jsonObject1.put("enable",defenseModel.enable);
                    for ( int i : defenseModel.week){
                       jsonArray.put(i);
                    }
                    jsonObject1.put("week",jsonArray);
                    jsonObject1.put("time_start",defenseModel.time_start);
                    jsonObject1.put("time_end",defenseModel.time_end);
                    arrayPir.put(jsonObject1);
                }else {
                    if (data ==2){
                     //装填编辑后的数据
                        jsonObject1.put("id",defenseModel.id);
                        jsonObject1.put("enable",defenseModel.enable);
                        for ( int i : intArrayList){
                            jsonArray.put(i);
                        }
                        jsonObject1.put("week",jsonArray);
                        jsonObject1.put("time_start",time_start);
                        jsonObject1.put("time_end",time_end);
                        arrayPir.put(jsonObject1);
                    }
                }
            }

            pirObj.put("pir_deployed_scheme",arrayPir);
            jsonObject.put("method", "set");
            jsonObject.put("type", "pir");
            jsonObject.put("data", dataObj);
        }catch (JSONException e){
            e.printStackTrace();
        }
        msg = jsonObject.toString();
        Log.e("msg",msg);

        // The mode is passed on so the toast names the right operation.
        setSendMsgCall_Josn(msg,data);

    }

    /**
     * Sends the payload for devId to cameraserverurl. Success needs result == 1 in the response
     * and a "msg" string that itself parses as JSON with code == 0. Each other outcome, including
     * missing keys, a bad nested JSON string and a network failure, dismisses the loading view and
     * shows a failure toast. Index 1 means add, 2 means edit, and any other value means delete.
     */
    void setSendMsgCall_Josn(String js_data,int index){
        HttpTool httpTool = new HttpTool();
        httpTool.setSendMsgCall_Josn(cameraserverurl, devId, js_data, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg",response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("result") == 1){
                        String msg = object.getString("msg");
                        JSONObject msgObj = new JSONObject(msg);
                        if(msgObj.getInt("code") ==0){
                            // The Handler is created inside runOnUiThread so that it is bound to
                            // the main looper; after 1000 ms the success toast is shown and the
                            // activity is closed.
                            runOnUiThread(() ->{


                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (index ==1) showToast("添加布防时间成功");
                                        else if(index ==2) showToast("编辑布防时间成功");
                                        else {
                                            showToast("删除布防时间成功");
                                        }
                                        finish();
                                    }
                                }, 1000);



                            });
                        }else {
                            dismissLoading();
                            if (index ==1){
                                showToast("添加布防时间失败");
                            }else if (index ==2){
                                showToast("编辑布防时间失败");
                            }else {
                                showToast("删除布防时间失败");
                            }
                        }
                    }else {
                        dismissLoading();
                        if (index ==1){
                            showToast("添加布防时间失败");
                        }else if (index ==2){
                            showToast("编辑布防时间失败");
                        }else {
                            showToast("删除布防时间失败");
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret",e.toString());
                    dismissLoading();
                    if (index ==1){
                        showToast("添加布防时间失败");
                    }else if (index ==2){
                        showToast("编辑布防时间失败");
                    }else {
                        showToast("删除布防时间失败");
                    }
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoading();
                if (index ==1){
                    showToast("添加布防时间失败");
                }else if (index ==2){
                    showToast("编辑布防时间失败");
                }else {
                    showToast("删除布防时间失败");
                }
            }
        });
    }




    void setSendMsgCall_Josn(int  defenseId){

        String msg ="";
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONObject pirObj = new JSONObject();
        JSONObject valueobj = new JSONObject();
        JSONArray arrayPir = new JSONArray();
        JSONArray arrayValue = new JSONArray();


        try {
            pirObj.put("pir_enable",pir_enable);
            pirObj.put("pir_sensitivity",pir_sensitivity);
            dataObj.put("pir",pirObj);

            for (DefenseModel defenseModel  : defenseList){

                if (defenseId != defenseModel.id){
                    valueobj.put("id",defenseModel.id);
                    valueobj.put("enable",defenseModel.enable);
                    for ( int i : defenseModel.week){
                        arrayValue.put(i);
                    }
                    valueobj.put("week",arrayValue);
                    valueobj.put("time_start",defenseModel.time_start);
                    valueobj.put("time_end",defenseModel.time_end);
                    arrayPir.put(valueobj);
                }
            }

            pirObj.put("pir_deployed_scheme",arrayPir);
            jsonObject.put("method", "set");
            jsonObject.put("type", "pir");
            jsonObject.put("data", dataObj);
        }catch (JSONException e){
            e.printStackTrace();
        }
        msg = jsonObject.toString();
        Log.e("msg",String.valueOf(defenseId));
        Log.e("msg",msg);
    }



    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent data) {
        /** 根据返回的结果码来区别 */
        super.onActivityResult(requestCode, resultcode, data);
        // TipsActivity's reply is identified by result code 1, and its extras carry the new start
        // and end times.
        switch (resultcode) {
            case 1:
                Bundle bundle = data.getExtras();
                time_start = bundle.getString("startTime");
                time_end = bundle.getString("endTime");
                // Redraws the day and time labels so the chosen range shows at once.
                runOnUiThread(()->{
                    setChecked();
                });
                Log.e("msg",time_start+" "+time_end);
                break;
            default:
                break;
        }



    }

}
