// Stands in for LitePal's query builder (org.litepal), which Maven Central doesn't serve: a query on an entity's
// table, the where-clause's values given as "?" parameters.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String where;
    private final String[] args;
    private String orderBy;
    private int limit = -1;
    private int offset;

    /** conditions[0] is the where-clause, the rest its "?" values. */
    FluentQuery(String... conditions) {
        where = LitePal.clause(conditions);
        args = LitePal.args(conditions);
    }

    /** e.g. "alarmTime desc" */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limitClause = limit < 0 && offset == 0 ? null : limit + (offset > 0 ? " OFFSET " + offset : "");
        return LitePalDB.query(modelClass, where, args, orderBy, limitClause);
    }

    /** The first matching row in this order, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = LitePalDB.query(modelClass, where, args, orderBy, "1" + (offset > 0 ? " OFFSET " + offset : ""));
        return rows.isEmpty() ? null : rows.get(0);
    }
}
