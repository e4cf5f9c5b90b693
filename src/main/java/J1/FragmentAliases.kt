package J1

typealias ActionLambda = app.hook.ActionLambda
