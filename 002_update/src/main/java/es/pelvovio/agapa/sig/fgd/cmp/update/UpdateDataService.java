/*
 * Database access for the update addon, bound to the "PSU_DS" transaction setting. It offers a
 * row-count check on the farms table and a runner that executes a script's statements.
 */
package es.pelvovio.agapa.sig.fgd.cmp.update;

import es.pelvovio.agapa.sig.fgd.persistence.dao.DataServiceSupport;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigInteger;

import org.apache.log4j.Logger;
import org.hibernate.SQLQuery;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Lazy
@Transactional(value = "PSU_DS")
public class UpdateDataService extends DataServiceSupport {
	private static final Logger LOG = Logger
			.getLogger(UpdateDataService.class);

	public boolean existUpdate(){
		boolean exist = false;
		SQLQuery query = createSQLQuery("SELECT COUNT(*) FROM psud_exp_ganaderas_siggan");
		// The native COUNT(*) result is cast to BigInteger before it is compared with zero.
		BigInteger count = (BigInteger)query.uniqueResult();
		if(count.intValue()>0){
			exist = true;
		}
		return exist;
	}
	
	/**
	 * Each line that is read is run as its own native update, so a script must hold exactly one
	 * complete statement per line. Reading stops at end of stream, and the caller closes the
	 * reader.
	 */
	public void execute(BufferedReader lineReader) throws IOException {
		String line;
		while ((line = lineReader.readLine()) != null) {
			SQLQuery sqlQuery = createSQLQuery(line);
			sqlQuery.executeUpdate();
			
		}
	}
}
