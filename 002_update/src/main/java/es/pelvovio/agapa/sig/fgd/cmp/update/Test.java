/*
 * Looks up one of the SQL scripts from the classpath, once by relative and once by absolute path,
 * and prints the absolute result's file path.
 */
package es.pelvovio.agapa.sig.fgd.cmp.update;

import java.net.URL;

public class Test {

	
	public static void main(String[] args) {
		
		Test.class.getResourceAsStream("scripts/003_InsertUnidProdExpSiggan.sql");
		
		URL url = Test.class.getResource("/scripts/003_InsertUnidProdExpSiggan.sql");
		
		System.out.println("jajjaa: "+url.getFile());

	}

}
