/*
 * SQL keywords, operators and punctuation as string constants. They are declared in an annotation
 * type, so each one is implicitly public static final and is used by concatenation, as in
 * DbOperator.SELECT_ALL_FROM + table + DbOperator.WHERE.
 */
package org.xutils.db;

public @interface DbOperator {

    String AND = " and ";
    String ASC = "asc";
    /**
     * The underscore variants carry surrounding spaces so they can go straight between tokens; the
     * bare forms do not.
     */
    String ASC_ = " asc ";
    String COMMA = ",";
    String ON = " on ";
    String OR = " or ";
    String DESC = "desc";
    String DESC_ = " desc ";
    String DOT = ".";
    String EMPTY = "";
    String EQUAL = "=";
    String FROM = " from ";
    String GREATER = ">";
    String GREATER_EQUAL = ">=";
    String IN = " in ";
    String INNER_JOIN = " inner join ";
    /**
     * Joining values a and b with this and wrapping the result in SINGLE_QUOTE gives 'a','b'.
     */
    String IN_FORMAT_SPACE = "','";
    String LEFT_BRACE = "{";
    String LEFT_BRACKET = "(";
    String LEFT_JOIN = " left join ";
    String LESS = "<";
    String LESS_EQUAL = "<=";
    String LIKE = " like ";
    String NOT_IN = " not in ";
    String ORDER_BY = " order by ";
    String RIGHT_BRACE = "}";
    String RIGHT_BRACKET = ")";
    String RIGHT_JOIN = " right join ";
    String SELECT = "select ";
    String SELECT_ALL_FROM = "select * from ";
    String SET = " set ";
    String SINGLE_QUOTE = "'";
    String UNEQUAL = "!=";
    String UNIQUE = "UNIQUE";
    String UPDATE = "update ";
    String WHERE = " where ";
}
