/*
 * Gson bean for the exportationByCode query result: a list of entries, each with an image URL and
 * an action kept as a raw JsonObject. The list stays null when the field is absent.
 */
package main.java.com.product.bearbill.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 运营位 (exportationByCode) 列表
 */
public class ExportationTab {

    private List<ExportationByCodeBean> exportationByCode;

    public List<ExportationByCodeBean> getExportationByCode() {
        return exportationByCode;
    }

    public static class ExportationByCodeBean {
        private String beforeClickImgUrl;
        private JsonObject action;

        public String getBeforeClickImgUrl() {
            return beforeClickImgUrl;
        }

        public JsonObject getAction() {
            return action;
        }
    }
}
