package cn.com.jalnenor.azdome.model.bean.hi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The Hi live view's microphone state, as the camera reports it.
 */
public class HiViewModel extends ViewModel {
    private final MutableLiveData<Boolean> current = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCurrent() {
        return current;
    }
}
