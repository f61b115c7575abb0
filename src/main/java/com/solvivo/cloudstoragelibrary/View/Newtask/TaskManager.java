/*
 * Creates GenericTask subclasses by reflection, starts them and tracks them so they can be
 * cancelled together. Plain tasks go into a list, while singleton requests are kept in a map keyed
 * by the task class's simple name. A repeated singleton request returns the running instance
 * instead of building a new one. deleteTask drops a task from whichever collection holds it, and
 * cancelAll cancels every tracked task and empties both collections.
 */
package com.solvivo.cloudstoragelibrary.View.Newtask;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 任务管理者
 * 可指定任务名字进行单例申请的管理。
 */
public class TaskManager {


    public static final Integer CANCEL_ALL = 1;
    /**
     * Keyed by the class simple name when filled by runTask, which is also the key deleteTask
     * checks.
     */
    protected Map<String,GenericTask> singleTasks = new HashMap<>();
    private List<GenericTask> tasks = new ArrayList<>();

    public void cancelAll() {
        for(GenericTask task : tasks) {
            task.cancel(true);
        }
        for(Map.Entry<String,GenericTask> ett : singleTasks.entrySet()) {
            ett.getValue().cancel(true);
        }
        // Clearing after cancelling leaves no references to the cancelled tasks.
        tasks.clear();
        singleTasks.clear();
    }

    /**
     * A null or empty name puts the task in the list; otherwise put replaces any task already
     * stored under that name.
     */
    protected void addTask(GenericTask task,String singletonName) {
        if(task ==null) return;
        if(TextUtils.isEmpty(singletonName)){
            tasks.add(task);
        }else {
            singleTasks.put(singletonName, task);
        }
    }
    public void deleteTask(GenericTask task)
    {
        if(task ==null) return;
        String className = task.getClass().getSimpleName();
        // The identity check keeps a different task registered under the same name from being
        // removed; removing a task absent from the list changes nothing.
        if(getSingletonTask(className)==task){
            singleTasks.remove(className);
        }else
        {
            tasks.remove(task);
        }
    }

    public GenericTask getSingletonTask(String singletonName){
       return  singleTasks.get(singletonName);
    }

    public GenericTask runTask(Class task, Context context, TaskListener listener, Map<String,Object> params, boolean singletonRquest){

        // The lookup runs even for non-singleton requests, but its result is only used when
        // singletonRquest is true.
        GenericTask t = singleTasks.get(task.getSimpleName());
        if(singletonRquest&&t!=null) return t;
        t = null;
        try {
            // Needs a public constructor taking exactly (Context, TaskManager, TaskListener, Map);
            // any reflective failure is printed, t stays null, and null is returned without
            // registering anything.
            Constructor constructor = task.getConstructor(Context.class,TaskManager.class,TaskListener.class,Map.class);
            t =(GenericTask) constructor.newInstance(context,this,listener,params);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if(t!=null){
            // Passing "" sends non-singleton tasks to the list.
            this.addTask(t, singletonRquest ? task.getSimpleName() : "");
            if (Build.VERSION.SDK_INT < 11) {
                t.execute(params);
            } else {
                // A new cached thread pool is created for each call, so tasks started here do not
                // queue behind one another.
                t.executeOnExecutor(Executors.newCachedThreadPool(),params);
            }
        }
        return t;
    }


}
