package com.valrenor.app.bean.zikao;

/**
 * One major of the major search. No caller reads a member yet, so it holds none.
 */
public class MajorListDoc {
}
