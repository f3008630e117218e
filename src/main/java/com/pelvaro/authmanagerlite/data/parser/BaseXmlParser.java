/*
 * Base for XML response parsers: the constructor creates a namespace-aware pull parser already fed
 * with the input string, and subclasses walk it through getBasePullParser. A logger is taken from
 * the Koin root scope lazily, on the first logParsingFinished call. All four Koin accessors
 * forward to AMLKoinComponent's helper.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import java.io.StringReader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Abstract XML parser class.
 */
public abstract class BaseXmlParser<T> implements AMLKoinComponent {

    static final KProperty[] $$delegatedProperties;

    private final XmlPullParserFactory parserFactory;

    private final Lazy loggerDelegate;

    /**
     * Parser
     */
    private final XmlPullParser basePullParser;

    static {
        KProperty[] delegatedProperties = new KProperty[1];
        // Reflection metadata for the delegated logger property, kept in slot 0.
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(BaseXmlParser.class), "logger",
                "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(propertyReference);
        delegatedProperties[0] = propertyReference;
        $$delegatedProperties = delegatedProperties;
    }

    public BaseXmlParser(String input) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        parserFactory = factory;
        // getKoin runs during construction, before subclass fields are assigned. Only the scope is
        // captured here, and ILogger is resolved later through LoggerProvider.
        Scope rootScope = getKoin().getRootScope();
        loggerDelegate = LazyKt.lazy(new LoggerProvider(rootScope, null, null));
        // Namespace awareness is set on the factory before newPullParser, so the created parser
        // has it.
        parserFactory.setNamespaceAware(true);
        XmlPullParser parser = parserFactory.newPullParser();
        basePullParser = parser;
        // Input is attached here, so a subclass's parse starts from the START_DOCUMENT event. The
        // pull parser only moves forward, so a second parse on the same instance would find the
        // stream already at its end.
        basePullParser.setInput(new StringReader(input));
    }

    private final ILogger getLogger() {
        Lazy logger = this.loggerDelegate;
        KProperty property = $$delegatedProperties[0];
        return (ILogger) logger.getValue();
    }

    /**
     * log parsing finished.
     */
    protected final void logParsingFinished(String tag) {
        getLogger().info(tag, "Parsing finished...");
    }

    protected final XmlPullParser getBasePullParser() {
        return basePullParser;
    }

    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }

}
