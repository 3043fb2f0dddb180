/*
 * Caches one xUtils database per path and stores a parsed menu in it as flat classic, group and
 * car tables, then rebuilds the tree on read. reInsertCarMenu drops every table, saves the rows
 * and writes a CarMenuSet marker last; getCarList and getClassicList check that marker through
 * isMenuSet before reading. Those three calls each open the database, do their work and close it
 * again, and reInsertCarData holds a per-instance lock around the drop and the saves.
 */
package com.jaltanex.vehiclemenu;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.xutils.db.BaseXDb;
import org.xutils.ex.DbException;

public class CarMenuDb extends BaseXDb {

    /**
     * Keyed by the exact path string and created on first getInstance; two different strings
     * naming the same file give two instances.
     */
    private static HashMap<String, CarMenuDb> dbMap;
    private final String dbPath;
    private final Object insertLock = new Object();

    private CarMenuDb(String dbPath) {
        this.dbPath = dbPath;
    }

    /**
     * LinkedHashMap keeps list order; on a duplicate id the later entry replaces the earlier one,
     * and carGroupList2Map works the same way for group ids.
     */
    private HashMap<String, VehicleClassic> carClassicList2Map(List<VehicleClassic> list) {
        HashMap<String, VehicleClassic> map = new LinkedHashMap<>();
        if (list != null) {
            for (VehicleClassic vehicleClassic : list) {
                map.put(vehicleClassic.getClassicId(), vehicleClassic);
            }
        }
        return map;
    }

    private HashMap<String, VehicleGroup> carGroupList2Map(List<VehicleGroup> list) {
        HashMap<String, VehicleGroup> map = new LinkedHashMap<>();
        if (list != null) {
            for (VehicleGroup vehicleGroup : list) {
                map.put(vehicleGroup.getGroupId(), vehicleGroup);
            }
        }
        return map;
    }

    /**
     * Drops all ten mapped tables, including ones this class never writes, such as CacheTick and
     * Function.
     */
    private void dropAll() {
        dropTable(CarMenuSet.class);
        dropTable(CacheTick.class);
        dropTable(VehicleCar.class);
        dropTable(VehicleClassic.class);
        dropTable(VehicleGroup.class);
        dropTable(Function.class);
        dropTable(ProductInfo.class);
        dropTable(MotorLink.class);
        dropTable(MenuSetting.class);
        dropTable(CarFunction.class);
    }

    public static List<VehicleCar> getCarList(String dbPath) {
        CarMenuDb db = CarMenuDb.getInstance(dbPath).open();
        List<VehicleCar> list = db.getVehicleList();
        db.closeDb();
        return list;
    }

    public static List<VehicleClassic> getClassicList(String dbPath) {
        CarMenuDb db = CarMenuDb.getInstance(dbPath).open();
        List<VehicleClassic> list = db.getVehicleMenu();
        db.closeDb();
        return list;
    }

    private File getDbFile() {
        return new File(dbPath);
    }

    public static CarMenuDb getInstance(String dbPath) {
        if (dbMap == null) {
            dbMap = new HashMap<>();
        }
        CarMenuDb db = dbMap.get(dbPath);
        if (db == null) {
            db = new CarMenuDb(dbPath);
            dbMap.put(dbPath, db);
        }
        return db;
    }

    /**
     * Without the marker row this returns an empty list, while getVehicleMenu returns null.
     */
    private List<VehicleCar> getVehicleList() {
        if (!isMenuSet()) {
            return new ArrayList<>();
        }
        return getList(VehicleCar.class);
    }

    /**
     * Rebuilds the tree in three passes: each classic gets a fresh group list, each group goes
     * under the classic with its classicId and gets a fresh car list, and each car goes under the
     * group with its groupId.
     */
    private List<VehicleClassic> getVehicleMenu() {
        if (!isMenuSet()) {
            return null;
        }
        List<VehicleClassic> vehicleClassicList = getList(VehicleClassic.class);
        for (VehicleClassic vehicleClassic : vehicleClassicList) {
            vehicleClassic.setGroupList(new ArrayList<>());
        }
        List<VehicleGroup> vehicleGroupList = getList(VehicleGroup.class);
        HashMap<String, VehicleClassic> classicMap = carClassicList2Map(vehicleClassicList);
        for (VehicleGroup vehicleGroup : vehicleGroupList) {
            // A group whose classicId matches no classic makes get return null; the exception is
            // caught and printed, the group is left out of the tree, yet it still gets a car list
            // and stays in groupMap.
            try {
                classicMap.get(vehicleGroup.getClassicId()).getGroupList().add(vehicleGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
            vehicleGroup.setCarList(new ArrayList<>());
        }
        HashMap<String, VehicleGroup> groupMap = carGroupList2Map(vehicleGroupList);
        List<VehicleCar> carList = getList(VehicleCar.class);
        for (VehicleCar vehicleCar : carList) {
            // A car whose groupId matches no group is likewise printed and dropped from the
            // result.
            try {
                groupMap.get(vehicleCar.getGroupId()).getCarList().add(vehicleCar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vehicleClassicList;
    }

    /**
     * The marker is the CarMenuSet row with id car_menu_set; a DbException counts as no marker, so
     * reads fall back to empty results.
     */
    private boolean isMenuSet() {
        CarMenuSet carMenuSet = null;
        try {
            carMenuSet = getSelector(CarMenuSet.class)
                    .where(CarMenuDbKey.ID, CarMenuDbKey.EQUAL, CarMenuDbKey.CAR_MENU_SET).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return carMenuSet != null;
    }

    private CarMenuDb open() {
        openDb();
        return this;
    }

    /**
     * Because dropAll runs first, a menu with a non-zero code or no data leaves every table empty
     * and no marker, so later reads give an empty car list and a null classic list.
     */
    private void reInsertCarData(CarMenu carMenu) {
        synchronized (insertLock) {
            dropAll();
            if (carMenu.getCode() != 0) {
                return;
            }
            CarData data = carMenu.getData();
            if (data == null) {
                return;
            }
            // Flattens the tree: each group copies its classic's id and name, and each car copies
            // both the classic and group ids and names, so getVehicleMenu can join the rows back.
            // After amalgamateClassic, every group and car gets classic id "0" and an empty
            // classic name.
            if (data.getCarClasss() != null) {
                List<VehicleGroup> groupList = new ArrayList<>();
                List<VehicleCar> carList = new ArrayList<>();
                for (VehicleClassic vehicleClassic : data.getCarClasss()) {
                    if (vehicleClassic.getGroupList() == null) {
                        continue;
                    }
                    for (VehicleGroup vehicleGroup : vehicleClassic.getGroupList()) {
                        vehicleGroup.setClassicId(vehicleClassic.getClassicId());
                        vehicleGroup.setClassicName(vehicleClassic.getClassicName());
                        groupList.add(vehicleGroup);
                        if (vehicleGroup.getCarList() == null) {
                            continue;
                        }
                        for (VehicleCar vehicleCar : vehicleGroup.getCarList()) {
                            vehicleCar.setClassicId(vehicleClassic.getClassicId());
                            vehicleCar.setClassicName(vehicleClassic.getClassicName());
                            vehicleCar.setGroupId(vehicleGroup.getGroupId());
                            vehicleCar.setGroupName(vehicleGroup.getGroupName());
                            // Pinyin is filled in only when either field is empty; the name first
                            // passes through CarNamePinyinHelper.replaceWithRef, and both fields
                            // are then recomputed from that same text.
                            if (TextUtils.isEmpty(vehicleCar.getPinyin()) ||
                                    TextUtils.isEmpty(vehicleCar.getFirstPinYin())) {
                                String replaceWithRef = CarNamePinyinHelper.replaceWithRef(vehicleCar.getCarName());
                                vehicleCar.setFirstPinYin(PinyinGetter.getPinyinHead(replaceWithRef));
                                vehicleCar.setPinyin(PinyinGetter.getPinyin(replaceWithRef));
                            }
                            carList.add(vehicleCar);
                        }
                    }

                }
                save(data.getCarClasss());
                save(groupList);
                save(carList);
            }
            // Saved last, and even when the classic list is null, so it is written only once the
            // saves above have returned.
            save(new CarMenuSet().setId(CarMenuDbKey.CAR_MENU_SET).setValue(String.valueOf(true)));
        }

    }

    /**
     * A null menu returns before opening, leaving the stored menu untouched.
     */
    public static void reInsertCarMenu(CarMenu carMenu, String dbPath) {
        if (carMenu == null) {
            return;
        }
        CarMenuDb db = CarMenuDb.getInstance(dbPath).open();
        db.reInsertCarData(carMenu);
        db.closeDb();
    }

    /**
     * Forgets the cached instance and force-closes it; the next getInstance for that path makes a
     * new one.
     */
    public static void release(String dbPath) {
        if (dbMap == null) {
            return;
        }
        CarMenuDb remove = dbMap.remove(dbPath);
        if (remove != null) {
            remove.closeForce();
        }
    }

    /**
     * True only when the path names an existing regular file, not a directory.
     */
    public boolean dbExist() {
        File dbFile = getDbFile();
        return dbFile.exists() && dbFile.isFile();
    }

    @Override
    protected String getDbName() {
        return getDbFile().getAbsolutePath();
    }
}
