// Stand-in for the host workbench application that loads the addons: its start and its Spring
// configuration. It builds the window and its menu manager, the PSU_DS database (settings in
// psu_ds.properties) with its SessionFactory and transaction manager, loads the addons under
// es.pelvovio.agapa.sig.fgd.cmp and shows the window.
package es.pelvovio.agapa.sig.fgd;

import com.vividsolutions.jump.workbench.ui.WorkbenchFrame;

import es.pelvovio.agapa.sig.fgd.addon.MainMenuManager;

import javax.sql.DataSource;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.hibernate.SessionFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableTransactionManagement
@ComponentScan("es.pelvovio.agapa.sig.fgd.cmp")
@PropertySource("classpath:psu_ds.properties")
public class HostWorkbench {

    public static void main(String[] args) {
        ApplicationContext context = new AnnotationConfigApplicationContext(HostWorkbench.class);
        SwingUtilities.invokeLater(() -> context.getBean(WorkbenchFrame.class).setVisible(true));
    }

    @Bean
    public WorkbenchFrame workbenchFrame() {
        WorkbenchFrame frame = new WorkbenchFrame();
        frame.setTitle("Workbench");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setJMenuBar(new JMenuBar());
        frame.setSize(800, 600);
        return frame;
    }

    @Bean
    public MainMenuManager mainMenuManager(WorkbenchFrame workbenchFrame) {
        return new MainMenuManager(workbenchFrame);
    }

    @Bean
    public DataSource dataSource(Environment env) {
        return new DriverManagerDataSource(env.getProperty("psu_ds.url"),
                env.getProperty("psu_ds.username"), env.getProperty("psu_ds.password"));
    }

    @Bean
    public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
        LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
        factory.setDataSource(dataSource);
        return factory;
    }

    @Bean(name = "PSU_DS")
    public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
        return new HibernateTransactionManager(sessionFactory);
    }
}
