/*
 * Base for the XML parsers here. Each instance builds one namespace-aware pull parser over its
 * input string and shares that single forward-only cursor with its subclass, along with a lazily
 * resolved Logger2. Because the cursor cannot rewind, an instance parses its input once.
 */
package app.di.modules;

import app.di.modules.model.Logger2;

import java.io.StringReader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All parsers should inherit from this class, it contains basic functionalities that are required, to parse xml
 */
public abstract class XmlResponseParser<T> implements WHKoinComponent {

    private final Lazy<Logger2> logger;
    private final XmlPullParserFactory parserFactory;
    private final XmlPullParser parser;

    public XmlResponseParser(String input) throws XmlPullParserException {
        Scope scope = getKoin().getRootScope();
        logger = LazyKt.lazy(() -> scope.get(Reflection.getOrCreateKotlinClass(Logger2.class), null, null));
        parserFactory = XmlPullParserFactory.newInstance();
        // With namespaces on, getName returns local names without prefixes, which the subclasses'
        // tag comparisons rely on.
        parserFactory.setNamespaceAware(true);
        parser = parserFactory.newPullParser();
        parser.setInput(new StringReader(input));
    }

    protected final XmlPullParser getParser() {
        return parser;
    }

    protected final Logger2 getLogger() {
        return logger.getValue();
    }

    @Override
    public Koin getKoin() {
        return WHKoinComponent.KoinResolver.resolveKoin(this);
    }
}
