package com.valrenor.app.bean.order;

import java.util.List;

/**
 * One product with its add-on entries; doc is null until set, not empty.
 */
public class OrderProduceDoc {
    private List<SubsidiaryDoc> doc;

    public List<SubsidiaryDoc> getDoc() {
        return doc;
    }

    public void setDoc(List<SubsidiaryDoc> doc) {
        this.doc = doc;
    }
}
