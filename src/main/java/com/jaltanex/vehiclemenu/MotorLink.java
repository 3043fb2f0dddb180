package com.jaltanex.vehiclemenu;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Table of the menu database (CarMenuDbKey.MOTOR_LINK) linking a product to its motor; the menu
 * only drops it on a rebuild.
 */
@Table(name = "motor_link")
public class MotorLink implements Serializable {
    @Column(name = "id", isId = true)
    private int id;
}
