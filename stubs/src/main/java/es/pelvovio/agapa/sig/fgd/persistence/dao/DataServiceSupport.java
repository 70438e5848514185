// Stand-in for the host workbench's DataServiceSupport: the base of its data services, which
// query through the current session of the Hibernate SessionFactory.
package es.pelvovio.agapa.sig.fgd.persistence.dao;

import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class DataServiceSupport {

    @Autowired
    private SessionFactory sessionFactory;

    protected SQLQuery createSQLQuery(String sql) {
        return sessionFactory.getCurrentSession().createSQLQuery(sql);
    }
}
