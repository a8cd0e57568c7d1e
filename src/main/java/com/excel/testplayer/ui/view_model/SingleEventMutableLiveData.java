/*
 * A MutableLiveData that can hold back registering its observer: addObserver stores the owner and
 * observer, and with attach set true the observe call waits until the next setValue, so the
 * observer starts from that new value instead of one held before.
 */
package com.excel.testplayer.ui.view_model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleEventMutableLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean byPass = new AtomicBoolean(false);
    private LifecycleOwner owner;
    private Observer<? super T> observer;

    public SingleEventMutableLiveData(){
        byPass.set(false);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, observer);
    }

    @Override
    public void setValue(T t) {
        super.setValue(t);
        // The flag is cleared after attaching, so only the first setValue after addObserver
        // registers the observer.
        if(byPass.get()) {
            observe(owner, observer);
            byPass.set(false);
        }
    }

    public void addObserver(LifecycleOwner owner, Observer<? super T> observer){
        addObserver(owner, observer,false);
    }

    public void addObserver(LifecycleOwner owner, Observer<? super T> observer, boolean attach){
        this.owner = owner;
        this.observer = observer;
        byPass.set(attach);
        if(!byPass.get()){
            observe(this.owner,this.observer);
        }
    }


}
