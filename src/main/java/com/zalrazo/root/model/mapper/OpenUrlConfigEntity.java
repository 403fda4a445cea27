/*
 * Serializable holder of four string settings, nested in OpenUrlEntity.config.
 */
package com.zalrazo.root.model.mapper;

import java.io.Serializable;

public class OpenUrlConfigEntity implements Serializable{

    public String broadcast_args;
    public String package_id;
    public String offer_url;
    public String startup_args;
}
