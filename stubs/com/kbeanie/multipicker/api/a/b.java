// Small replacement for the picture picker library (not served here): the picker's callback.
package com.kbeanie.multipicker.api.a;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface b {

    void onImagesChosen(List<ChosenImage> images);

    void onError(String message);
}
