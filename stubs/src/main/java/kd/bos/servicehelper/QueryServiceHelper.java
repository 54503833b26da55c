package kd.bos.servicehelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform's query service: a parameterised query over JDBC, on the database
 * named by the system property kd.bos.db.url (an in-memory H2 database by default).
 */
public class QueryServiceHelper {
    public static final String DB_URL = System.getProperty("kd.bos.db.url", "jdbc:h2:mem:kflow;DB_CLOSE_DELAY=-1");

    public static boolean exists(String entityName, QFilter[] filters) {
        StringBuilder sql = new StringBuilder("SELECT 1 FROM ").append(entityName).append(" WHERE 1 = 1");
        for (QFilter filter : filters) {
            sql.append(" AND ").append(filter.getProperty()).append(' ').append(filter.getCP()).append(" ?");
        }
        try (Connection connection = DriverManager.getConnection(DB_URL);
             PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            for (int i = 0; i < filters.length; i++) {
                statement.setObject(i + 1, filters[i].getValue());
            }
            try (ResultSet rows = statement.executeQuery()) {
                return rows.next();
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
