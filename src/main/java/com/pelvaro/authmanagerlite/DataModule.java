package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.data.parser.DateLifetimeParser;
import j0.v.d.k_2;
import j0.v.d.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Registers the date lifetime parser as a singleton. */
final class DataModule extends Lambda implements Function1<u0.b.b.i.a_2, Unit> {
    /**
     * Shared instance, because the module holds no state.
     */
    public static final DataModule INSTANCE = new DataModule();

    DataModule()
    {
        super(1);
    }

    public final void configure(u0.b.b.i.a_2 receiver$0)
    {
        k_2.d(receiver$0, "receiver$0");
        // There is a single entry of kind Single, bound by the DateLifetimeParser type with no
        // qualifier.
        DataRecordFactory parserFactory = DataRecordFactory.INSTANCE;
        u0.b.b.e.c_2 definitions = u0.b.b.e.c_2.a;
        u0.b.b.e.d_2 kind = u0.b.b.e.d_2.Single;
        u0.b.b.e.b_2 definition = new u0.b.b.e.b_2<>(null, null, u_2.a(DateLifetimeParser.class));
        // The factory and the kind are set before the definition is passed to receiver$0.
        definition.a(parserFactory);
        definition.a(kind);
        receiver$0.a(definition, new u0.b.b.e.e_2(false, false));
    }

    @Override
    public Object invoke(Object module)
    {
        // Any argument that is not a u0.b.b.i.a_2 raises ClassCastException.
        this.configure((u0.b.b.i.a_2)module);
        return Unit.INSTANCE;
    }
}
