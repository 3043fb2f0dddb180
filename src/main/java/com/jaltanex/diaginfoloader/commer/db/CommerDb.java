/*
 * Base database class that hands out the dao table accessors, each bound to the connection from
 * getDb, along with a shared language code map. Each call builds a new accessor, so callers get a
 * fresh object every time rather than a cached one. Subclasses supply the database name and
 * password that BaseXDb asks for.
 */
package com.jaltanex.diaginfoloader.commer.db;

import dao.Brand;
import dao.BrandUse;
import dao.Collection;
import dao.CustomCar;
import dao.DataAlgorithm;
import dao.DieselData;
import dao.DieselSystem;
import dao.EcuInfo;
import dao.Emission;
import dao.EngineModel;
import dao.EntryMask;
import dao.Group;
import dao.Index;
import dao.SystemEcu;
import dao.SystemMenu;
import dao.Vehicles;

import java.util.HashMap;

import org.xutils.db.BaseXDb;

public abstract class CommerDb extends BaseXDb {
    /**
     * Built lazily on the first getLangMap call and shared by all instances.
     */
    private static HashMap<String, String> langMap;

    /**
     * Both cn and zh map to zh, so two spellings of Chinese resolve to one code, and en maps to
     * itself. The null check ensures the entries are added only once.
     */
    private static void initLangMap() {
        if (langMap == null) {
            langMap = new HashMap<>();
            langMap.put("cn", "zh");
            langMap.put("zh", "zh");
            langMap.put("en", "en");
        }
    }

    /**
     * This returns the live map, so a caller that adds entries changes them for every later
     * caller.
     */
    public static HashMap<String, String> getLangMap() {
        initLangMap();
        return langMap;
    }

    public Brand brand() {
        // bind returns a base type, hence the cast back to Brand; the same pattern repeats for
        // each accessor below.
        return (Brand) new Brand().bind(getDb());
    }

    public BrandUse brandUse() {
        return (BrandUse) new BrandUse().bind(getDb());
    }

    public Collection collection() {
        return (Collection) new Collection().bind(getDb());
    }

    public CustomCar customCar() {
        return (CustomCar) new CustomCar().bind(getDb());
    }

    public DataAlgorithm dataAlgorithm() {
        return (DataAlgorithm) new DataAlgorithm().bind(getDb());
    }

    public DieselData dieselData() {
        return (DieselData) new DieselData().bind(getDb());
    }

    public DieselSystem dieselSystem() {
        return (DieselSystem) new DieselSystem().bind(getDb());
    }

    public EcuInfo ecuInfo() {
        return (EcuInfo) new EcuInfo().bind(getDb());
    }

    public Emission emission() {
        return (Emission) new Emission().bind(getDb());
    }

    public EngineModel engineModel() {
        return (EngineModel) new EngineModel().bind(getDb());
    }

    public EntryMask entryMask() {
        return (EntryMask) new EntryMask().bind(getDb());
    }

    public Group group() {
        return (Group) new Group().bind(getDb());
    }

    public Index index() {
        return (Index) new Index().bind(getDb());
    }

    public SystemEcu systemEcu() {
        // Unlike the other accessors, SystemEcu is given this database object itself rather than a
        // bound connection.
        return new SystemEcu(this);
    }

    public SystemMenu systemMenu() {
        return (SystemMenu) new SystemMenu().bind(getDb());
    }

    public Vehicles vehicles() {
        return (Vehicles) new Vehicles().bind(getDb());
    }
}
