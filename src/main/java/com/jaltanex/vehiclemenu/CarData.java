/*
 * Holds the data part of a parsed menu response: the classic list, functions, diagnostic function
 * authorisations, product info and an int flag. CarMenu.parseMenuFromJson calls amalgamateClassic
 * right after parsing, so it can fold every classic into one before CarMenuDb flattens and stores
 * them.
 */
package com.jaltanex.vehiclemenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarData implements Serializable {

    private List<VehicleClassic> carClasss;
    private List<Function> functions;
    private List<CarFunction> diagFunctionAuth;
    private ProductInfo productInfo;
    private int hase2Menu;

    /**
     * 合并经典车系
     */
    void amalgamateClassic() {
        // Any positive hase2Menu keeps the classics as parsed; zero or a negative value allows the
        // merge.
        if (hase2Menu > 0) {
            return;
        }
        // With no list or a single classic there is nothing to merge, so the list stays as it is.
        if (carClasss == null || carClasss.size() < 2) {
            return;
        }
        // Example: classics holding 2 groups, a null group list and 4 groups become one classic
        // with id "0", an empty name and all 6 groups in their original order.
        VehicleClassic classic = new VehicleClassic();
        classic.setClassicName("");
        classic.setClassicId("0");
        List<VehicleGroup> groupList = new ArrayList<>();
        classic.setGroupList(groupList);
        for (VehicleClassic carClassic : carClasss) {
            if (carClassic.getGroupList() != null) {
                groupList.addAll(carClassic.getGroupList());
            }
        }
        // Clearing and refilling keeps the same list object, so anyone already holding
        // getCarClasss() sees the one merged entry.
        carClasss.clear();
        carClasss.add(classic);
    }

    public List<VehicleClassic> getCarClasss() {
        return carClasss;
    }

    public List<CarFunction> getDiagFunctionAuth() {
        return diagFunctionAuth;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    public int getHase2Menu() {
        return hase2Menu;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public CarData setCarClasss(List<VehicleClassic> carClasss) {
        this.carClasss = carClasss;
        return this;
    }

    public CarData setDiagFunctionAuth(List<CarFunction> diagFunctionAuth) {
        this.diagFunctionAuth = diagFunctionAuth;
        return this;
    }

    public CarData setFunctions(List<Function> functions) {
        this.functions = functions;
        return this;
    }

    public CarData setHase2Menu(int hase2Menu) {
        this.hase2Menu = hase2Menu;
        return this;
    }

    public CarData setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    CarData{\n" +
                "        carClasss=" + carClasss + "\n" +
                "        functions=" + functions + "\n" +
                "        hase2Menu=" + hase2Menu + "\n" +
                "        productInfo=" + productInfo + "\n" +
                "    }CarData\n";
    }
}
