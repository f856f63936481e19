package com.ralleria.paramountchannel_android.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A tweet: its id, time, text and author's screen name. The older screens show the time through
 * getFechaHoraStr.
 */
public class Tweet {

    /**
     * A long, since tweet ids exceed the int range.
     */
    private long id;
    private Date fechaHora;
    private String texto;
    private String usuario;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFechaHora(Date fechaHora) {
        this.fechaHora = fechaHora;
    }

    /**
     * The time as "dd/MM/yyyy HH:mm", or "" when the tweet has none.
     */
    public String getFechaHoraStr() {
        // A new formatter on each call; device time zone, day before month, and 24-hour time.
        return fechaHora == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(fechaHora);
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
