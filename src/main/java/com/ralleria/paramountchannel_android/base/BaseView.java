package com.ralleria.paramountchannel_android.base;

import android.os.Bundle;
import android.view.View;

/**
 * Interfaz base para todas las vistas que se comunican con el presentador.
 */
public interface BaseView {

    /**
     * Método que indica la vista que mostrará un mensaje en la pantalla
     *
     * @param idMessage
     */
    void showMessage(int idMessage);

    /**
     * Method that indicates the view what message will be displayed on the screen,
     * from a bundle content
     *
     * @param bundle
     */
    void showMessage(Bundle bundle);

    /**
     * Method that indicates the view what message will be displayed on the screen,
     * from a bundle content and with a specific key
     *
     * @param key
     * @param bundle
     */
    void showMessageWithKey(String key, Bundle bundle);

    /**
     * Method that indicates the view what message will be displayed on the screen
     *
     * @param text
     */
    void showMessage(String text);

    /**
     * Método que indica mostrar el view proporcionado
     *
     * @param view
     */
    void showContent(View view);

    /**
     * Método que indica mostrar la ruleta de progreso
     */
    void showProgress();

    /**
     * Método que indica ocultar la ruleta de progreso
     */
    void hideProgress();

    /**
     * Method to indicate the views to hide the keyboard
     */
    void hideKeyboard();

    /**
     * Method to indicate that the banner ad will be shown on the screen
     *
     * @param view
     * @param section
     */
    void showBanner(String view, String section);
}
