/*
 * Turns an integrity-constraint violation into a French message, reworking the driver text for the
 * database kind read from quarkus.datasource.db-kind. The constructor registers a rewriter for the
 * oracle and h2 kinds. get reads the configured kind on each call. When the kind is absent or has
 * no rewriter, it logs a warning and keeps the raw driver message. The result is always prefixed
 * with a fixed integrity-violation sentence.
 */
package ci.gouv.dgbf.extension.core.throwable;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.microprofile.config.ConfigProvider;

public class SqlIntegrityConstraintViolationExceptionMessageGetter implements ThrowableMessageGetter.Getter<SQLIntegrityConstraintViolationException> {

	private static final Logger LOGGER = Logger.getLogger(SqlIntegrityConstraintViolationExceptionMessageGetter.class.getName());
	
    public static final String QUARKUS_DATASOURCE_DB_KIND = "quarkus.datasource.db-kind";
	
    /**
     * Keys must equal the configured db-kind exactly, since the HashMap lookup is case-sensitive.
     */
    Map<String,DatbaseManagementSystem> map = new HashMap<>();
    
    public SqlIntegrityConstraintViolationExceptionMessageGetter() {
    	map.put("oracle", new DatbaseManagementSystem.Oracle());
    	map.put("h2", new DatbaseManagementSystem.H2());
    }
    
    @Override
	public String get(SQLIntegrityConstraintViolationException throwable) {
    	String message = throwable.getMessage();
		String databaseManagementSystemIdentifier = getDatabaseManagementSystemIdentifier();
		if(databaseManagementSystemIdentifier == null)
			LOGGER.warning("Impossible de déterminer l'identifiant du système de gestion de base de données");
		else {
			DatbaseManagementSystem datbaseManagementSystem = map.get(databaseManagementSystemIdentifier);
			if(datbaseManagementSystem == null)
				LOGGER.warning(String.format("Le système de gestion de base de données identifié par <<%s>> n'est pas encore pris en charge", databaseManagementSystemIdentifier));
			else 
				message = datbaseManagementSystem.get(message);
		}
		return String.format("Violation d'une contrainte d'intégrité. %s",message);		
	}
	
	/**
	 * Returns null rather than an empty Optional, so get can log the missing configuration.
	 */
	String getDatabaseManagementSystemIdentifier() {
		Optional<String> datasourceKind = ConfigProvider.getConfig().getOptionalValue(QUARKUS_DATASOURCE_DB_KIND, String.class);
		if(datasourceKind.isPresent())
			return datasourceKind.get();
		return null;
	}
	
	private interface DatbaseManagementSystem {
		String get(String message);
		
		public class Oracle implements DatbaseManagementSystem {

			@Override
			public String get(String message) {
				// Rewrites only NOT NULL violations. A message ending in cannot insert NULL into
				// ("A"."B"."C") yields the three quoted identifiers A, B and C. Any other message
				// passes through unchanged.
				Matcher matcher = nullNotAllowedPattern.matcher(message);
				if(matcher.find()) {
					message = String.format("La valeur de la colonne %s.%s.%s est obligatoire",matcher.group(2),matcher.group(3),matcher.group(4));
				}
				return message;
			}
			
			/**
			 * Group 1 takes the driver prefix before the colon and is not used. The \w* groups
			 * match only word characters inside the quotes.
			 */
			final Pattern nullNotAllowedPattern = Pattern.compile("(.*): cannot insert NULL into \\(\"(\\w*)\"\\.\"(\\w*)\"\\.\"(\\w*)\"\\)");
			
		}
		
		public class H2 implements DatbaseManagementSystem {

			@Override
			public String get(String message) {
				// Only messages containing the NULL-column phrase are reworked. Others return as
				// given.
				if(message.contains(nullNotAllowedForColumnMessage)) {
					// Second line names the column, third line holds the insert statement
					List<String> lines = message.lines().collect(Collectors.toList());
					String columnName = computeColumnName(lines.get(1));
					String tableName = computeTableName(lines.get(2));
					// The message is rewritten only when the table name is found. A column name
					// alone leaves the driver text in place.
					if(tableName != null)
						message = String.format("La valeur de la colonne %s.%s est obligatoire",tableName,columnName);
				}				
				return message;
			}
			
			String computeColumnName(String message) {
				// Takes the text between the first and last double quote, e.g. NULL not allowed
				// for column "NAME" gives NAME.
				return message.substring(message.indexOf("\"")+1, message.lastIndexOf("\""));
			}
			
			String computeTableName(String message) {
				// Example: "insert into PERSON (ID, NAME) values ..." gives PERSON; the match is
				// case-sensitive; a line that does not match gives null and the driver's message is kept.
				Matcher matcher = tableNamePattern.matcher(message);
				return matcher.find() ? matcher.group(1) : null;
			}
			
			final String nullNotAllowedForColumnMessage = "NULL not allowed for column ";
			final Pattern tableNamePattern = Pattern.compile("insert into (\\w*) \\(.*");
			
		}
	}
}
