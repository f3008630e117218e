/*
 * Collects a table name, a WHERE clause with its positional arguments and an ORDER BY list,
 * exposes them through getters, and renders a DELETE statement. Callers chain where and orderBy on
 * one instance, so the clause and its argument array grow together in call order. buildDeleteSql
 * reads only the table and selection, so any "?" placeholders stay in the SQL text and must be
 * bound from getSelectionArgs separately.
 */
package com.bradarex.mobile.annotations;

import android.database.SQLException;

public class QueryBuilder
{
    private String              selection       = null;
    private String[]            selectionArgs   = null;
    private String              table           = null;
    private String              orderBy         = null;


    public QueryBuilder()
    {
    }

    /**
     * Later clauses are ANDed in parentheses and their arguments appended in order, so
     * placeholders stay aligned. For example, where("a=?", "1").where("b=? OR c=?", "2", "3")
     * gives "(a=?) AND (b=? OR c=?)" with args 1, 2, 3. The first clause is wrapped once a second
     * is added, and empty args are stored as null.
     */
    public QueryBuilder where(String pSelection, String... pSelectionArgs)
    {
        if (selection == null)
        {
            selection = pSelection;
            if ((pSelectionArgs == null) || (pSelectionArgs.length <= 0))
                selectionArgs = null;
            else
                selectionArgs = pSelectionArgs;

            return this;
        }

        selection = "(" + selection + ") AND (" + pSelection + ")";
        // If no earlier clause had arguments, the new arguments alone match the only placeholders,
        // so they become the whole list.
        if ((selectionArgs == null) || (selectionArgs.length < 1))
        {
            if ((pSelectionArgs == null) || (pSelectionArgs.length <= 0))
                selectionArgs = null;
            else
                selectionArgs = pSelectionArgs;
            return this;
        }

        // The new clause has no placeholders, so the existing arguments already line up and are
        // kept unchanged.
        if ((pSelectionArgs == null) || (pSelectionArgs.length <= 0))
            return this;

        String[] args = new String[selectionArgs.length + pSelectionArgs.length];

        System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
        System.arraycopy(pSelectionArgs, 0, args, selectionArgs.length, pSelectionArgs.length);

        selectionArgs = args;

        return this;
    }

    public String getTable()
    {
        return table;
    }

    public String getOrderBy()
    {
        return orderBy;
    }

    public String getSelection()
    {
        return selection;
    }

    public String[] getSelectionArgs()
    {
        return selectionArgs;
    }

    public QueryBuilder(String pTable)
    {
        table = pTable;
    }

    public QueryBuilder orderBy(String pOrderBy)
    {
        // Each call appends after a comma, so orderBy("name").orderBy("id DESC") gives "name, id
        // DESC", while a null or empty value is simply replaced.
        if ((orderBy != null) && !orderBy.isEmpty())
        {
            orderBy = orderBy + ", " + pOrderBy;
            return this;
        }

        orderBy = pOrderBy;
        return this;
    }

    public String buildDeleteSql() throws SQLException {
        StringBuilder sql = new StringBuilder();

        sql.append("delete from ");
        // Only the single-argument constructor sets a table, so a builder made with the
        // no-argument constructor fails here.
        if (table == null) {
            throw new SQLException("mising from clause");
        }

        sql.append(table);

        // With no selection, the statement has no WHERE clause and applies to every row of the
        // table.
        if (selection != null) {
            sql.append(" where ");
            sql.append(selection);
        }

        return sql.toString();
    }
}
