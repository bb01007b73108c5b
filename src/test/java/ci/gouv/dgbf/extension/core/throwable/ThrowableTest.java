/*
 * Tests how ThrowableHelper picks a message from a cause chain and how ThrowableMessageGetter
 * rewrites SQL integrity violations according to a database kind read from a system property. Each
 * test sets that property itself, and it is cleared after every test so that no test sees
 * another's kind.
 */
package ci.gouv.dgbf.extension.core.throwable;

import static org.junit.jupiter.api.Assertions.*;

import ci.gouv.dgbf.extension.core.Container;

import java.io.IOException;
import java.net.ConnectException;
import java.sql.SQLIntegrityConstraintViolationException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ThrowableTest {

	/**
	 * Taken from the getter's own constant, so the tests set the same property name that the
	 * getter reads.
	 */
	static final String DB_KIND = SqlIntegrityConstraintViolationExceptionMessageGetter.QUARKUS_DATASOURCE_DB_KIND;
	
	@AfterEach
	void clearDbKind() {
		System.clearProperty(DB_KIND);
	}
	
	@Test
	void throwableHelperWalksToTheFirstRelevantCause() {
		ThrowableHelper helper = Container.get(ThrowableHelper.class);
		ConnectException connect = new ConnectException("refusée");
		connect.initCause(new IOException("profonde"));
		RuntimeException throwable = new RuntimeException("haut", new RuntimeException("milieu", connect));
		// Without the flag, the message of the top-level exception is returned unchanged.
		assertEquals("haut", helper.getMessage(throwable));
		// With TRUE, the walk is expected to stop at the ConnectException, the first cause that
		// has a getter, and not to go on to the IOException below it.
		assertEquals("Impossible d'établir la connexion. refusée", helper.getMessage(throwable, Boolean.TRUE));
		
		SQLIntegrityConstraintViolationException integrity = new SQLIntegrityConstraintViolationException("violation", new IOException("profonde"));
		assertEquals("Violation d'une contrainte d'intégrité. violation", helper.getMessage(new RuntimeException("haut", integrity), Boolean.TRUE));
		
		ConnectException subclass = new ConnectException("sous-classe") {};
		subclass.initCause(new IOException("profonde"));
		// An anonymous subclass is not matched by the ConnectException getter, so the walk reaches
		// the deepest message "profonde".
		assertEquals("profonde", helper.getMessage(new RuntimeException("haut", subclass), Boolean.TRUE));
	}
	
	@Test
	void integrityViolationIsRewrittenPerDatabaseKind() {
		ThrowableMessageGetter getter = Container.get(ThrowableMessageGetter.class);
		System.setProperty(DB_KIND, "oracle");
		// Under oracle, the quoted schema, table and column become S.T.C.
		assertEquals("Violation d'une contrainte d'intégrité. La valeur de la colonne S.T.C est obligatoire",
				getter.get(new SQLIntegrityConstraintViolationException("ORA-01400: cannot insert NULL into (\"S\".\"T\".\"C\")")));
		System.setProperty(DB_KIND, "h2");
		// Under h2, the column comes from the NULL-not-allowed line and the table from the insert
		// statement.
		assertEquals("Violation d'une contrainte d'intégrité. La valeur de la colonne PERSON.NAME est obligatoire",
				getter.get(new SQLIntegrityConstraintViolationException("Violation\nNULL not allowed for column \"NAME\"; SQL statement:\ninsert into PERSON (ID, NAME) values (?, ?)")));
		String update = "Violation\nNULL not allowed for column \"NAME\"; SQL statement:\nUPDATE PERSON SET NAME = ?";
		// An UPDATE statement is not rewritten, so the whole driver message follows the prefix.
		assertEquals("Violation d'une contrainte d'intégrité. " + update, getter.get(new SQLIntegrityConstraintViolationException(update)));
	}
	
	@Test
	void integrityViolationKeepsTheDriverMessageForAnUnknownOrMissingKind() {
		ThrowableMessageGetter getter = Container.get(ThrowableMessageGetter.class);
		SQLIntegrityConstraintViolationException throwable = new SQLIntegrityConstraintViolationException("ORA-01400: cannot insert NULL into (\"S\".\"T\".\"C\")");
		String expected = "Violation d'une contrainte d'intégrité. ORA-01400: cannot insert NULL into (\"S\".\"T\".\"C\")";
		// An unknown kind such as mysql, like a missing property, keeps the driver message as it
		// is.
		System.setProperty(DB_KIND, "mysql");
		assertEquals(expected, getter.get(throwable));
		System.clearProperty(DB_KIND);
		assertEquals(expected, getter.get(throwable));
	}
	
}
