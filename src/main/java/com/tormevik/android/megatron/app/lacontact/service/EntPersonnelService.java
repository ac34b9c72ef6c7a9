/*
 * Runs as a bound service that keeps the state of a personnel selection screen and answers its
 * EventBus events on the main thread. onBind takes the EntPersonnelParam from the binding intent,
 * or builds a default-mode one with an empty list. Every handler reads and changes that object, so
 * events are expected only after binding. Single picks post an EntPersonnelResultEvent or open a
 * MuckPersonSelect step, depending on the mode; list picks add or remove entries, and a confirm
 * posts an EntPersonnelListResultEvent. Site manager picks are checked locally and then by a
 * remote admin query, and each check that completes ends in a SiteManagerListResultEvent.
 */
package com.tormevik.android.megatron.app.lacontact.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelListConfirmEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelListResultEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelListSelectedEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelMode;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelParam;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelResultEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelSelectedEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.SiteManagerListResultEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.SiteManagerListSelectedEvent;
import com.tormevik.android.megatron.app.lamuck.util.MuckPersonSelect;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntPersonnelService extends CommonService {
    private EntPersonnelParam param;

    private EntPersonnelParam createDefaultParam(){
        EntPersonnelParam param=new EntPersonnelParam();
        param.setMode(EntPersonnelMode.Default.getValue());
        param.setEntPersonnelVos(new ArrayList<>());
        return param;
    }

    /**
     * Asks the server whether the person is an app administrator. Administrators are refused and
     * unchecked; anyone else goes through updateSelectedPersonnel, which adds or removes the
     * person by their current checked state.
     */
    private void validateSiteManager(final EntPersonnelVo personnelVo) {
        RetrofitManager.createMuckService().isAdmin(personnelVo.getPersonId()).enqueue(new MegatronCallback<Boolean>(this) {
            @Override
            public void onFailure(TormevikBase<Boolean> retMsgInfo) {
                ToastUtil.tosatMessage(ActivityStack.create().topActivity(), retMsgInfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> retMsgInfo) {
                // A null data value would throw while unboxing; the catch swallows it, and no
                // result event is posted in that case.
                try {
                    if (retMsgInfo.getData()) {
                        Activity activity = ActivityStack.create().topActivity();
                        if (activity != null) {
                            ToastUtil.tosatMessage(activity, "该人员是应用管理员，不可设置为现场管理员");
                            // The refused person is unchecked, and the selection list in param is
                            // left unchanged.
                            personnelVo.setIsChecked(false);
                        }
                    } else {
                        updateSelectedPersonnel(personnelVo);
                    }

                    // Posted after either answer to the query; on a network failure only the toast
                    // in onFailure is shown.
                    EventBus.getDefault().post(new SiteManagerListResultEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checked persons are appended without looking for an existing entry. Unchecked ones remove
     * only the first entry with a matching personId, and nothing happens if none matches. For
     * example, with the list [A, B], unchecking B gives [A], and checking A again gives [A, A].
     */
    private void updateSelectedPersonnel(EntPersonnelVo personnelVo) {
        ArrayList<EntPersonnelVo> entPersonnelVos = param.getEntPersonnelVos();
        if (!personnelVo.getIsChecked()) {
            for (int i = 0; i < entPersonnelVos.size(); i++) {
                if (personnelVo.getPersonId().equals(entPersonnelVos.get(i).getPersonId())) {
                    entPersonnelVos.remove(i);
                    break;
                }
            }
        } else {
            entPersonnelVos.add(personnelVo);
        }
        param.setEntPersonnelVos(entPersonnelVos);
    }

    public EntPersonnelParam getParam() {
        return param;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // getSerializableExtra yields null when the extra is absent, and the default below covers
        // that case.
        param=(EntPersonnelParam)intent.getSerializableExtra("EntPersonnelParam");
        if(param==null){
            param=createDefaultParam();
        }
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBusEvent(String emptyStr) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntPersonnelSelectedEvent(EntPersonnelSelectedEvent event){
        // The picked person is stored before the mode switch, so every mode keeps it in param,
        // including modes without a case here, which post nothing.
        param.setEntPersonnelVo(event.getEntPersonnelVo());

        switch (EntPersonnelMode.getEnumForId(param.getMode())){
            case SingleSelect:
            case SingleSelectInvite:
                EventBus.getDefault().post(new EntPersonnelResultEvent(param));
                break;
            case MuckCreatorSelect:
            case MuckSignerSelect:
                // MuckPersonSelect needs a live activity; without one the pick stays stored but no
                // result is posted.
                Activity activity=ActivityStack.create().topActivity();
                if(activity==null){
                    return;
                }
                MuckPersonSelect muckPersonSelect=new MuckPersonSelect(activity);
                muckPersonSelect.setData(param, new MuckPersonSelect.MuckServiceCallback() {
                    @Override
                    public void confirm(EntPersonnelParam param) {
                        EventBus.getDefault().post(new EntPersonnelResultEvent(param));
                    }
                });
                muckPersonSelect.start();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntPersonnelListSelectedEvent(EntPersonnelListSelectedEvent event){
        updateSelectedPersonnel(event.getEntPersonnelVo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntPersonnelListConfirmEvent(EntPersonnelListConfirmEvent event){
        // Site manager mode collapses the list to distinct personIds in first-seen order: persons
        // with ids A, B, A give [A, B]. Both branches then post the same event carrying param.
        if(param.getMode() == EntPersonnelMode.MuckSiteManagerSelect.getValue()){
            ArrayList<String> siteManagerList = new ArrayList<>();
            for (EntPersonnelVo vo : param.getEntPersonnelVos()) {
                if(!siteManagerList.contains(vo.getPersonId())){
                    siteManagerList.add(vo.getPersonId());
                }
            }
            param.setSiteManagerList(siteManagerList);
            EventBus.getDefault().post(new EntPersonnelListResultEvent((param)));
        }else{
            EventBus.getDefault().post(new EntPersonnelListResultEvent((param)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteManagerListSelectedEvent(SiteManagerListSelectedEvent event){
        EntPersonnelVo personnelVo = event.getPersonnelVo();
        if (personnelVo != null) {
            // Persons flagged as managers on the object are refused without a network call, and
            // the result event is posted here as well, as on the remote path.
            if (personnelVo.isManager()) {
                Activity activity = ActivityStack.create().topActivity();
                if (activity != null) {
                    ToastUtil.tosatMessage(activity, "该人员是管理员，不可设置为现场管理员");
                    personnelVo.setIsChecked(false);
                }

                EventBus.getDefault().post(new SiteManagerListResultEvent());
            } else {
                // Unchecking also goes through the remote check, and the person is removed only if
                // the server answers that they are not an admin.
                validateSiteManager(personnelVo);
            }
        }
    }

    /**
     * Gives a bound client the running instance, through which it can call getParam.
     */
    public class ServiceBinder extends Binder {
        public EntPersonnelService getService(){
            return EntPersonnelService.this;
        }
    }
}
